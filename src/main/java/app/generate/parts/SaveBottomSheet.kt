/*
 * Leads the user from a save request to the save screen. On first composition it sends a
 * rating-dialog action, and that action's callback either opens the rating dialog or goes on to
 * save. Three remembered flags decide which of the feedback snackbar, ad pre-sheet and rating
 * dialog are composed. Every path ends the same way: premium users go to the save screen through
 * enqueueSave, and everyone else gets the ad pre-sheet.
 */
package app.generate.parts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.android.utils.openMarketPage
import app.android.utils.setStatusBarIcons
import app.destinations.SaveScreenDestination
import ai.prinolix.retake.android.components.dialogs.RatingDialogue
import app.entities.Image
import generate.GenerationState
import generate.models.DialogAction
import generate.models.GenerateType
import app.providers.PremiumLocal
import app.providers.DestinationNavigatorLocal
import screen.saveargs.SaveScreenNavArgs
import components.ReshotSnackBar
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SaveBottomSheet(
    state: GenerationState.GenerationData,
    onAction: (DialogAction) -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit) {
    val isPremium = PremiumLocal.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val navigator = DestinationNavigatorLocal.current
    var isAdPreSheetShown by remember { mutableStateOf(false) }
    var isRatingDialogShown by remember { mutableStateOf(false) }
    var isReshotSnackShown by remember { mutableStateOf(false) }
    // LaunchedEffect keyed on Unit runs once each time this composable enters composition, so
    // recompositions caused by the flag changes below do not send the rating check again.
    LaunchedEffect(Unit) {
        onAction(
            DialogAction.ShowRatingDialog { isShown ->
                if (!isShown) {
                    // The callback's false means no rating prompt, so the flow goes straight on to
                    // saving. This expects the selected template to already have a generated
                    // image, because the !! throws otherwise.
                    if (isPremium) {
                        navigator.enqueueSave(
                            image = state.selectedTemplate.generatedImage!!,
                            generateType = state.generateType)
                    } else {
                        isAdPreSheetShown = true
                    }
                } else {
                    isRatingDialogShown = true
                }
            }
        )
    }
    // The Box only places the thanks snackbar at the center. It stays empty until a rating is
    // submitted.
    Box(contentAlignment = Alignment.BottomCenter) {
        if (isReshotSnackShown) {
            ReshotSnackBar(
                modifier = Modifier
                    .align(Alignment.Center)
                    .navigationBarsPadding()
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.thanks_for_your_feedback),
            )
        }
    }
    // The pre-sheet runs in Save mode and passes its dismiss and confirm actions on to the
    // caller's onDismiss and onSave. A payment-screen request is turned into an OpenIap action.
    if (isAdPreSheetShown) {
        AdPreBottomSheet(
            onDismiss = {
                onDismiss()
            },
            onClick = {
                onSave()
            },
            showPaymentScreen = {
                onAction(DialogAction.OpenIap {
                    navigator.setStatusBarIcons(it)
                })
            },
            mode = AdPreMode.Save
        )
    }
    if (isRatingDialogShown) {
        RatingDialogue(
            onDismiss = {
                onAction(
                    DialogAction.SubmitRating(false) {
                        // Declining to rate closes the dialog, then branches on premium the same
                        // way as when no dialog was shown.
                        isRatingDialogShown = false
                        if (isPremium) {
                            navigator.enqueueSave(
                                image = state.selectedTemplate.generatedImage!!,
                                generateType = state.generateType
                            )
                        } else {
                            isAdPreSheetShown = true
                        }
                    })
            },
            onRate = { rate ->
                onAction(
                    DialogAction.SubmitRating(true) {
                        // Submitting a rating closes the dialog and shows the snackbar. A rating
                        // of 5 also opens the market page right after SubmitRating is dispatched,
                        // without waiting for this callback.
                        isRatingDialogShown = false
                        isReshotSnackShown = true
                        scope.launch {
                            // The snackbar stays up for 1500 ms before saving continues. The
                            // coroutine belongs to rememberCoroutineScope, so if this composable
                            // leaves composition during the delay, the coroutine is cancelled and
                            // neither save nor pre-sheet happens.
                            delay(1500)
                            isReshotSnackShown = false
                            if (isPremium) {
                                navigator.enqueueSave(
                                    image = state.selectedTemplate.generatedImage!!,
                                    generateType = state.generateType
                                )
                            } else {
                                isAdPreSheetShown = true
                            }
                        }
                    })
                if (rate == 5) context.openMarketPage()
            }
        )
    }
}

// Opens the save screen for the given image and generation type.
fun DestinationsNavigator.enqueueSave(image: Image, generateType: GenerateType) {
    navigate(SaveScreenDestination(SaveScreenNavArgs(image, generateType)))
}
