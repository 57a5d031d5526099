/*
 * Shows the dialog that matches a failed GenerationState and turns user choices into DialogAction
 * values sent to onAction. A general generation error opens a retry dialog built from the server
 * error details, when there are any. An exceeded limit opens one of two dialogs depending on the
 * premium flag. Any other state shows nothing.
 */
package app.generate.parts

import androidx.compose.runtime.Composable
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.android.utils.setStatusBarIcons
import app.dialogs.LimitReachedDialogue
import app.dialogs.PremiumLimitDialog
import app.result.ResultError
import generate.models.DialogAction
import app.providers.DestinationNavigatorLocal
import app.providers.PremiumLocal
import errors.mapping.ErrorMessage
import errors.mapping.GenerationState
import errors.mapping.toErrorMessage

@Composable
fun GenerationErrorDialog(
    error: GenerationState,
    onAction: (DialogAction) -> Unit,
) {
    // These values are read from composition locals, so they must be provided above this
    // composable in the tree.
    val premium = PremiumLocal.current
    val destinationNavigator = DestinationNavigatorLocal.current
    val analytics = LocalNavigationAnalytics.current

    when (error) {
        is GenerationState.GenerationError -> {
            // The retry action carries the current analytics and premium values, so the handler
            // receives them with the action.
            ProcessingFailedDialog(
                error.toErrorInfo(),
                error.getErrorMessage(),
                onDismissDialog = {
                    onAction(DialogAction.CancelDialog)
                },
                onTryAgain = {
                    onAction(DialogAction.TryAgain(analytics, premium))
                }
            )
        }

        is GenerationState.LimitExceeded -> {
            // Premium users cannot raise their limit further, so they only get a dismissible
            // notice, while other users are offered an upgrade.
            if (premium) {
                PremiumLimitDialog(
                    onDismiss = {
                        onAction(DialogAction.CancelDialog)
                    }
                )
            } else {
                // The upgrade path logs an IAP trigger, closes this dialog first, and only then
                // asks to open the purchase flow. The callback given to OpenIap applies the value
                // it receives to the status bar icons through the navigator.
                LimitReachedDialogue(
                    onDismiss = {
                        onAction(DialogAction.CancelDialog)
                    },
                    onAction = {
                        analytics.log(AnalyticsEvent.IapTrigger("remove_limit"))
                        onAction(DialogAction.CancelDialog)
                        onAction(
                            DialogAction.OpenIap {
                                destinationNavigator.setStatusBarIcons(it)
                            }
                        )
                    }
                )
            }
        }

        else -> {}
    }
}

/**
 * Only a ResultError.ServerError has details to map, and any other error falls back to a default
 * ErrorMessage.
 */
private fun GenerationState.GenerationError.toErrorInfo(): ErrorMessage {
    // Copying the property into a local val lets the is check smart-cast it, so error.err can be
    // reached.
    val error = err
    return if (error is ResultError.ServerError) {
        error.err.toErrorMessage()
    } else {
        ErrorMessage()
    }
}

/**
 * Gives an empty string for non-server errors, and the error code for a server error.
 */
private fun GenerationState.GenerationError.getErrorMessage(): String {
    val error = err
    return if (error is ResultError.ServerError) {
        error.err.code.toString()
    } else {
        ""
    }
}
