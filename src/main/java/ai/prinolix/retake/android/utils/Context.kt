/*
 * Context extensions that find the host activity and launch outside screens: a link viewer, the
 * store page for this package, and this app's settings. Each launcher catches any failure from
 * startActivity and shows a short toast instead of throwing.
 */
package ai.prinolix.retake.android.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.net.toUri

/**
 * Returns the host [Activity] of current context.
 */
val Context.activity: Activity? get() {
    var context = this
    // Unwraps ContextWrapper layers until it reaches an Activity. Any other kind of context ends
    // the search with null.
    while (context !is Activity) {
        if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            return null
        }
    }
    return context
}

/**
 * Opens [link] in a suitable application.
 */
fun Context.openLink(link: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: Throwable) {
        toast("Failed to find suitable application for opening link")
    }
}

/**
 * Shows a toast message.
 */
fun Context.toast(message: String) {
    // The application context is used whichever context calls this.
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
}

/**
 * Launch play store for rate.
 */
fun Context.rateOnPlayStore() {
    // The market scheme needs a store app. If none is installed, the launch fails and the catch
    // shows a toast.
    val uri = "market://details?id=${packageName}".toUri()
    val intent = Intent(Intent.ACTION_VIEW, uri)
    try {
        startActivity(intent)
    } catch (e: Throwable) {
        toast("Couldn't launch the market")
    }
}

/**
 * Opens android application settings.
 */
fun Context.openAppSettings() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri = Uri.fromParts("package", packageName, null)
    intent.data = uri
    try {
        startActivity(intent)
    } catch (e: Throwable) {
        toast("Couldn't launch settings")
    }
}
