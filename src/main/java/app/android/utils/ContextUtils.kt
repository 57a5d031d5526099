/*
 * Context and Activity extensions for window colours, saving camera bitmaps to internal storage,
 * permission checks and requests, and opening other screens such as app settings, the store page,
 * an email client and an image picker. The window helpers go through findActivity, which unwraps
 * ContextWrapper layers until an Activity turns up. The settings, store and email launchers wrap
 * startActivity in runCatching and show a toast when no app handles the intent.
 */
package app.android.utils

import ai.prinolix.retake.android.MainActivity
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Does nothing when no Activity is found, because of the safe calls.
 */
fun Context.setStatusBarColor(@ColorInt color: Int) {
    findActivity()?.window?.statusBarColor = color
}

fun Context.setNavigationBarColor(@ColorInt color: Int) {
    findActivity()?.window?.navigationBarColor = color
}

fun Context.saveBitmap(bitmap: Bitmap): File {
    // Named from System.currentTimeMillis() under filesDir and written as JPEG at quality 95 of
    // 100. The use block closes the stream even if compress throws.
    val file = File(filesDir, "IMG_${System.currentTimeMillis()}.jpg")
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
    }
    return file
}

/**
 * Recurses through baseContext and returns null for a plain Context that is neither an Activity
 * nor a wrapper.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun Context.createLauncherPendingIntent(): PendingIntent {
    val intent = Intent(this, MainActivity::class.java).apply {
        action = Intent.ACTION_MAIN
        addCategory(Intent.CATEGORY_LAUNCHER)
    }
    // Uses request code 0 and FLAG_IMMUTABLE, and the intent matches a launcher tap on
    // MainActivity.
    return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
}

// Permissions introduced after the running SDK count as granted.
fun Context.hasPermission(permission: String, minSdk: Int): Boolean {
    // A minSdk of 0 means there is no lower bound. For example, minSdk 33 on a device at SDK 30
    // returns true without asking the system.
    return if (minSdk != 0 && Build.VERSION.SDK_INT < minSdk) {
        true
    } else checkPermission(permission) { this }
}

/**
 * Takes the context lazily as a lambda and compares the check result to PERMISSION_GRANTED.
 */
private fun checkPermission(permission: String, context: () -> Context): Boolean =
    ContextCompat.checkSelfPermission(
        context(),
        permission
    ) == PackageManager.PERMISSION_GRANTED

fun Context.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package: URI tells the settings screen which app's details page to open.
        data = Uri.fromParts("package", packageName, null)
    }
    runCatching { startActivity(intent) }
        .onFailure { showToast("Couldn't launch settings") }
}

fun ActivityResultLauncher<Intent>.pickImage() {
    val intent = Intent(Intent.ACTION_PICK).apply {
        type = "image/*"
    }
    launch(intent)
}

fun Context.openMarketPage() {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=$packageName")
    )
    runCatching {
        startActivity(intent)
    }.onFailure {
        showToast("Couldn't launch the market")
    }
}

/**
 * The returned function requests one permission per call with request code 0. Results arrive in
 * the Activity's onRequestPermissionsResult.
 */
fun Activity.permissionRequester(): (String) -> Unit {
    return { permission ->
        ActivityCompat.requestPermissions(this, arrayOf(permission), 0)
    }
}

fun Context.sendErrorReport(errorCode: String?, @StringRes message: Int, requestId: String) {
    // The parameter is a string resource id, and this local shadows it with the resolved text.
    val message = getString(message)
    val data = buildString {
        append("Error Code: ").append(errorCode ?: "N/A").appendLine()
        append("Error Message: ").append(message).appendLine()
        // The request ID line is left out when the id is empty, while a null error code prints
        // N/A.
        if (requestId.isNotEmpty()) {
            append("Request ID: ").append(requestId).appendLine()
        }
    }
    val email = "support@mail.example"
    val subject = "Error Report"
    // Subject and body are URI-encoded so that spaces and newlines survive inside the mailto
    // query.
    val uri = Uri.parse("mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(data)}")
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    runCatching {
        startActivity(intent)
    }.onFailure { showToast("Failed to find email application") }
}

/**
 * Returns null instead of throwing on a malformed URL string.
 */
fun String.toUrlOrNull(): URL? = runCatching { URL(this) }.getOrNull()

fun Context.showToast(message: String) =
    Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()

fun Context.runWithPermission(
    permission: String,
    action: () -> Unit = {},
    onPermission: (String) -> Unit
) {
    // Unlike hasPermission, this has no SDK-level shortcut, and any result other than granted goes
    // to onPermission.
    when (ContextCompat.checkSelfPermission(this, permission)) {
        PackageManager.PERMISSION_GRANTED -> action()
        else -> onPermission(permission)
    }
}
