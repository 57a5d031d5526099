/*
 * Wraps an Android Context; AdLoader creates one in onInit after ads setup.
 */
package ads

import android.content.Context

class AdContext(private val context: Context)
