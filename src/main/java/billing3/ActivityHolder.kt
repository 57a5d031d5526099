package billing3

import android.app.Activity

/**
 * The Activity that hosts the billing screen.
 */
class ActivityHolder(val activity: Activity)
