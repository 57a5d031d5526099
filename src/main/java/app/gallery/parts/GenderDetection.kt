package app.gallery.parts

import ai.prinolix.retake.android.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.avatar.DetectionState2
import app.misc.DismissCallback
import app.result.ResultError
import components.ReshotSnackBar
import errors.mapping.ErrorMapper
import errors.mapping.ErrorMessage

@Composable
fun GenderDetection(
    modifier: Modifier = Modifier,
    state: DetectionState2,
    retryDetection: DismissCallback,
    dismissDialog: DismissCallback
) {
    when (state) {
        is DetectionState2.DetectionIdle -> Unit

        is DetectionState2.Detecting -> ReshotSnackBar(
            modifier = modifier,
            message = stringResource(R.string.detecting_gender),
            isProgressVisible = true
        )

        is DetectionState2.NoDetectionFound -> {
            // A missing network only shows a snackbar, which offers no retry; every other error
            // opens the failure dialog.
            when (val result = state.error) {
                is ResultError.NoNetworkError -> ReshotSnackBar(
                    modifier = modifier,
                    message = stringResource(id = R.string.no_network)
                )

                else -> {
                    // Only a server error provides a mapped message and id. A null id and any
                    // other error fall back to an empty id and a default ErrorMessage().
                    ProcessingFailedDialog(
                        errorMessage = when (result) {
                            is ResultError.ServerError -> ErrorMapper.toErrorMessage(result.err)
                            else -> ErrorMessage()
                        },
                        errorId = when (result) {
                            is ResultError.ServerError -> result.id ?: ""
                            else -> ""
                        },
                        retryDetection = retryDetection,
                        dismissDialog = dismissDialog
                    )
                }
            }
        }
    }
}
