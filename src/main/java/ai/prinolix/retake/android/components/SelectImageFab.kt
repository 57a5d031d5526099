/*
 * Shows an extended floating button that logs a select-image event on every tap, then runs the
 * caller's action at once if storage permission is granted, or else asks for that permission. The
 * remembered permission state is handed the same action as its result callback.
 */
package ai.prinolix.retake.android.components

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.utils.rememberStoragePermissionState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.isGranted

@Composable
fun SelectImageFab(
    expanded: Boolean,
    onClick: () -> Unit
) {
    // The permission result callback continues with the click regardless of the granted flag
    val storagePermissionState = rememberStoragePermissionState({ onClick() })
    // Read here during composition, because CompositionLocal.current cannot be called inside the
    // onClick lambda.
    val analytics = LocalAnalytics.current
    ExtendedFloatingActionButton(
        text = { Text("Select Image") },
        icon = { Icon(Icons.Default.PhotoCamera, contentDescription = "Select Image") },
        onClick = {
            analytics.log(ReshotEvent.SelectImage("select_image_button"))
            if (storagePermissionState.status.isGranted) {
                onClick()
            } else {
                // This branch only starts the request and does not call onClick itself.
                storagePermissionState.launchPermissionRequest()
            }
        },
        expanded = expanded,
        shape = RoundedCornerShape(16.dp),
        containerColor = MaterialTheme.colorScheme.primary,
    )
}
