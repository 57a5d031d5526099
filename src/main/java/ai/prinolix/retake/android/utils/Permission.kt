/*
 * Picks the storage permission a Compose screen should request, based on the device's API level,
 * and remembers its state across recompositions.
 */
package ai.prinolix.retake.android.utils

import android.Manifest
import android.os.Build
import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Returns a [PermissionState] that represents the permission of accessing media in storage.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberStoragePermissionState(onResult: (Boolean) -> Unit = {}): PermissionState =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 and later ask to read images from media instead of for general storage access.
        rememberPermissionState(
            permission = Manifest.permission.READ_MEDIA_IMAGES,
            onPermissionResult = onResult
        )
    } else {
        // Older releases ask for write access to external storage instead.
        rememberPermissionState(
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            onPermissionResult = onResult
        )
    }
