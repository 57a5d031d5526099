/*
 * Strings containing "://" are parsed as URIs; others become file URIs.
 */
package app.media

import android.net.Uri
import java.io.File

fun String.toUri(): Uri = if (contains("://")) Uri.parse(this) else Uri.fromFile(File(this))
