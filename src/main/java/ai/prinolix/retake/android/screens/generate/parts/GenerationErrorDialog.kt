/*
 * Shows the dialog that fits a failed generation and passes the user's choice back to the caller
 * as a GenerateAction. It reads premium status, the navigator and analytics from composition
 * locals, then branches on the error type. Limit errors show either a premium notice or a purchase
 * prompt, and generation errors show a retry dialog with a message built by getErrorMessage. The
 * cancel, OK and purchase paths all send CancelDialog, so the caller must clear the error there
 * for the dialog to go away.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.errors.GenerationError
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.dialogs.LimitReachedDialogue
import ai.prinolix.retake.android.components.dialogs.PremiumLimitDialogue
import ai.prinolix.retake.android.models.errors.ErrorMessage
import ai.prinolix.retake.android.models.errors.RetakeGenerationError
import ai.prinolix.retake.android.models.errors.message
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
import ai.prinolix.retake.android.screens.generate.models.GenerateAction
import androidx.compose.runtime.Composable

@Composable
fun GenerationErrorDialog(
    error: RetakeGenerationError,
    onAction: (GenerateAction) -> Unit
) {
    val isPremium = LocalPremiumProvider.current
    val navigator = LocalDestinationNavigator.current
    val analytics = LocalAnalytics.current

    // Any RetakeGenerationError other than these two cases renders no dialog at all.
    when (error) {
        is RetakeGenerationError.LimitExceed -> {
            // Premium users are not offered a purchase, so they only get a dialog to acknowledge
            // the limit.
            if (isPremium) {
                PremiumLimitDialogue(
                    onOk = { onAction(GenerateAction.CancelDialog) }
                )
            } else {
                // Buying logs the trigger, opens the payment screen and then cancels, so the
                // dialog is already closed when the user comes back.
                LimitReachedDialogue(
                    onCancel = { onAction(GenerateAction.CancelDialog) },
                    onBuyCredits = {
                        analytics.log(ReshotEvent.IapTrigger("remove_limit"))
                        navigator.navigate(PaymentScreenDestination)
                        onAction(GenerateAction.CancelDialog)
                    }
                )
            }
        }

        is RetakeGenerationError.GenerationError -> {
            val errorMessage = getErrorMessage(error)
            ProcessingFailedDialog(
                message = errorMessage,
                onCancel = { onAction(GenerateAction.CancelDialog) },
                onTryAgain = { onAction(GenerateAction.TryAgain(analytics)) }
            )
        }

        else -> {}
    }
}

/**
 * Only Server errors produce a specific message, taken from message() on the inner error; every
 * other GenerationError gets a default ErrorMessage.
 */
private fun getErrorMessage(error: RetakeGenerationError.GenerationError): ErrorMessage {
    val err = error.err
    return if (err is GenerationError.Server) {
        err.err.message()
    } else {
        ErrorMessage()
    }
}
