package app.gallery.parts

import ai.prinolix.retake.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.avatar.DetectionState
import app.misc.DismissCallback
import components.ReshotSnackBar

@Composable
fun FaceDetection(
    modifier: Modifier = Modifier,
    state: DetectionState,
    onDismiss: DismissCallback = {}
) {
    // Only the detecting and no-face states render a snackbar; every other state renders nothing.
    // Only the no-face snackbar can be closed, and closing it calls onDismiss.
    when (state) {
        is DetectionState.Detecting -> ReshotSnackBar(
            modifier = modifier,
            message = stringResource(R.string.detecting_face),
            isProgressVisible = true
        )

        is DetectionState.NoDetectionFound -> ReshotSnackBar(
            modifier = modifier,
            message = stringResource(R.string.no_face_found),
            isCloseButtonVisible = true,
            onCloseClick = { onDismiss() }
        )

        else -> Unit
    }
}
