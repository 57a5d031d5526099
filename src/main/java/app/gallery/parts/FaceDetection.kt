/*
 * Maps a face-detection state to a snackbar: a progress snackbar while detecting, or a "no face
 * found" snackbar whose action calls onDismiss.
 */
package app.gallery.parts

import ai.prinolix.retake.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.avatar.DetectionState
import components.ReshotSnackBar

@Composable
fun FaceDetection(
    modifier: Modifier = Modifier,
    state: DetectionState,
    onDismiss: () -> Unit = {}
) {
    // Any other DetectionState renders nothing, so the snackbar leaves the screen as soon as the
    // state moves out of these two cases.
    when (state) {
        is DetectionState.Detecting -> ReshotSnackBar(
            modifier = modifier,
            text = stringResource(R.string.detecting_face),
            showProgress = true
        )

        is DetectionState.NoDetectionFound -> ReshotSnackBar(
            modifier = modifier,
            text = stringResource(R.string.no_face_found),
            showAction = true,
            onAction = { onDismiss() }
        )

        else -> Unit
    }
}
