/*
 * Maps the gender detection state to a snackbar: a progress snackbar while detecting, an error
 * message when detection fails, and nothing otherwise.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.headshot.entities.errors.GenerationError
import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.ReshotSnackBar
import ai.prinolix.retake.android.screens.gallery.GenderDetectionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun GenderDetection(
    modifier: Modifier = Modifier,
    state: GenderDetectionState,
) {
    // Idle and any state outside these branches render nothing, so the snackbar disappears once
    // the state leaves Detecting or NoDetectionFound.
    when (state) {
        is GenderDetectionState.Detecting -> {
            ReshotSnackBar(
                modifier = modifier,
                message = stringResource(R.string.detecting_gender),
                canShowCircularProgress = true,
            )
        }

        is GenderDetectionState.Idle -> {}

        is GenderDetectionState.NoDetectionFound -> {
            // A NoNetwork error gets a connectivity message, and every other error falls back to
            // the generic no-gender-detected text.
            if (state.error is GenerationError.NoNetwork) {
                ReshotSnackBar(
                    modifier = modifier,
                    message = stringResource(R.string.connect_your_internet),
                )
            } else {
                ReshotSnackBar(
                    modifier = modifier,
                    message = stringResource(R.string.no_gender_detected),
                )
            }
        }

        else -> {}
    }
}
