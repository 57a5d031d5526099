/*
 * Remembers an Accompanist permission state for reading images, choosing the permission by SDK
 * level and forwarding each grant result to onPermissionResult.
 */
package app.android.utils

import android.Manifest
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberStoragePermissionState(
    onPermissionResult: (Boolean) -> Unit = {}
) = when {
    // From Android 13 (TIRAMISU) on, READ_MEDIA_IMAGES is requested, and older versions get
    // WRITE_EXTERNAL_STORAGE instead.
    SDK_INT >= Build.VERSION_CODES.TIRAMISU -> rememberPermissionState(
        permission = Manifest.permission.READ_MEDIA_IMAGES,
        onPermissionResult = onPermissionResult
    )
    else -> rememberPermissionState(
        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
        onPermissionResult = onPermissionResult
    )
}
