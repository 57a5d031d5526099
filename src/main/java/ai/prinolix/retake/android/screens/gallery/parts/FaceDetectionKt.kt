/*
 * Shows a snackbar that matches the face detection state. A progress message appears while
 * detection runs, and an actionable message appears when no face is found.
 */
@file:JvmName("FaceDetectionKt")

package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.ReshotSnackBar
import ai.prinolix.retake.android.screens.gallery.FaceDetectionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun FaceDetection(modifier: Modifier = Modifier, state: FaceDetectionState, snackBarButtonClick: () -> Unit = {}) {
    // Only Detecting and NoDetectionFound draw anything. Every other state leaves this composable
    // empty.
    if (state is FaceDetectionState.Detecting) {
        ReshotSnackBar(modifier, stringResource(R.string.detecting_face), true)
    } else if (state is FaceDetectionState.NoDetectionFound) {
        // A tap on the action goes to snackBarButtonClick, which does nothing by default.
        ReshotSnackBar(modifier, stringResource(R.string.no_face_detected), isActionSnackBar = true, onActionClick = { snackBarButtonClick() })
    }
}
