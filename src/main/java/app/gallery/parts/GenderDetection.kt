/*
 * Shows feedback for gender detection: nothing when idle and a progress snackbar while detecting.
 * On failure it shows either a no-network snackbar or a processing-failed dialog, and the caller's
 * retry and dismiss callbacks are passed straight to that dialog.
 */
package app.gallery.parts

import ai.prinolix.retake.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.avatar.GenderDetectionState
import app.result.ResultError
import components.ReshotSnackBar
import errors.mapping.toErrorMessage
import errors.mapping.ErrorMessage

@Composable
fun GenderDetection(
    modifier: Modifier = Modifier,
    state: GenderDetectionState,
    retryDetection: () -> Unit,
    dismissDialog: () -> Unit
) {
    when (state) {
        is GenderDetectionState.Idle -> Unit

        is GenderDetectionState.Detecting -> ReshotSnackBar(
            modifier = modifier,
            text = stringResource(R.string.detecting_gender),
            showProgress = true
        )

        is GenderDetectionState.NoDetectionFound -> {
            // A network failure gets only a plain snackbar with no retry; every other error opens
            // the dialog.
            when (val result = state.error) {
                is ResultError.NoNetworkError -> ReshotSnackBar(
                    modifier = modifier,
                    text = stringResource(id = R.string.no_network)
                )

                else -> {
                    // Only a ServerError supplies a mapped message and a file id. Other errors get
                    // a default ErrorMessage and an empty file name, and a ServerError with a null
                    // id also gets an empty file name.
                    ProcessingFailedDialog(
                        errorMessage = when (result) {
                            is ResultError.ServerError -> result.err.toErrorMessage()
                            else -> ErrorMessage()
                        },
                        fileName = when (result) {
                            is ResultError.ServerError -> result.id ?: ""
                            else -> ""
                        },
                        retryProcessing = retryDetection,
                        dismiss = dismissDialog
                    )
                }
            }
        }
    }
}
