/*
 * Compose helpers that register activity-result launchers for the camera, a runtime permission and
 * an image picker, each turning its result into a callback. Camera previews are saved through
 * saveBitmap and reported as a file path. Picked images go through getFilePathFromUri and
 * isFileReadable before they are reported. The file also holds a readability probe and a navigator
 * extension that routes to the discount or payment screen.
 */
package app.android.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import destinations.DiscountScreenDestination
import app.destinations.PaymentScreenDestination
import java.io.BufferedReader
import java.io.FileReader
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Opens the path and reads one character, and any exception such as a missing file or denied
 * access yields false. The return true exits from inside both use blocks, so both readers are
 * closed.
 */
fun String.isFileReadable(): Boolean = runCatching {
    FileReader(this).use { fileReader ->
        BufferedReader(fileReader).use {
            it.read()

            return true
        }
    }
}.getOrDefault(false)

@Composable
fun rememberCameraLauncher(
    onResult: (String?) -> Unit
): ManagedActivityResultLauncher<Void?, Bitmap?> {
    val context = LocalContext.current
    // A null bitmap, as when the user cancels, produces no callback at all.
    return rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview(), onResult = { bitmap ->
        if (bitmap != null) {
            val file = context.saveBitmap(bitmap)
            onResult(file.path)
        }
    })
}

@Composable
fun rememberPermissionLauncher(onSuccess: () -> Unit): ManagedActivityResultLauncher<String, Boolean> {
    val context = LocalContext.current
    // On a grant only onSuccess runs and the lambda returns early. On a denial the when yields the
    // message that the toast shows.
    return rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult = { isGranted ->
        when {
            !isGranted -> "Permission Denied"
            else -> {
                onSuccess()

                return@rememberLauncherForActivityResult
            }
        }.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    })
}



@Composable
fun rememberPhotosLauncher(
    onResult: (String?) -> Unit
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    val context = LocalContext.current
    // A non-OK result, a missing URI and a null path all end silently. Only a path that cannot be
    // read shows a toast.
    return rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult = { result ->
        if (result.resultCode == Activity.RESULT_OK)
            result.data?.data?.let { contentUri ->
                context.contentResolver
                    .getFilePathFromUri(contentUri)
                    ?.let { path ->
                        if (path.isFileReadable()) {
                            onResult(path)
                        } else {
                            context.showToast("File not accessible")
                        }
                    }
            }
    })
}

/**
 * Only navigates: false goes to the discount screen and true goes to the payment screen.
 */
fun DestinationsNavigator.setStatusBarIcons(payment: Boolean) {
    when {
        !payment -> navigate(DiscountScreenDestination)
        else -> navigate(PaymentScreenDestination)
    }
}
