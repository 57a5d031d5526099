/*
 * Renders the generation screen. It collects the view model's state and shows the editing content
 * once data is loaded, with a loading dialog otherwise. Results returned from the gallery screen
 * are passed to the view model as an image-and-gender update. Top-bar navigation goes through a
 * discard-confirmation action, and the save button opens a bottom sheet. Saving first asks the
 * view model to show an ad, and only when its callback reports true does the screen handle the ad
 * result and queue the save of the generated image.
 */
package app.generate

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.generate.parts.BasicLoadingDialog
import app.generate.parts.ProcessingFailedDialog
import app.generate.parts.SaveBottomSheet
import app.generate.parts.enqueueSave
import app.generate.parts.GenerateScreenTopBar
import app.providers.PremiumLocal
import app.providers.ReshotManagerLocal
import ads.GoogleNativeLoader
import ads.handleResult
import errors.mapping.ErrorMessage
import ai.prinolix.retake.android.screens.generate.models.Trigger
import app.destinations.GalleryScreenDestination
import app.models2.GalleryScreenResult
import generate.GenerationState
import generate.models.DialogAction
import generate.models.DiscardType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import org.koin.androidx.compose.koinViewModel
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import scaffold.RetakeScaffold

@Composable
fun GenerateScreen(navigator: DestinationsNavigator, resultRecipient: ResultRecipient<GalleryScreenDestination, GalleryScreenResult>, viewModel: GenerateViewModel = koinViewModel()) {

    val analytics = LocalNavigationAnalytics.current
    // Both values read the same composition local, so the analytics and mixpanelAnalytics
    // arguments passed later are the same object.
    val mixpanelAnalytics = LocalNavigationAnalytics.current
    val isPremium = PremiumLocal.current
    // The cast throws ClassCastException unless the current context is an Activity.
    val activity = LocalContext.current as Activity

    // A canceled result maps to null and is dropped by the let, so only a returned gallery value
    // sends an update.
    resultRecipient.onNavResult { result ->
        when (result) {
            is NavResult.Canceled -> null
            is NavResult.Value -> result.value
        }?.let {
            viewModel.onAction(
                DialogAction.UpdateImageAndGender(
                    path = it.path,
                    gender = it.gender,
                    analytics = analytics,
                    mixpanelAnalytics = mixpanelAnalytics,
                    premium = isPremium
                )
            )
        }
    }

    val state by viewModel.state.collectAsState()

    // The top bar's save click sets this flag to true and the sheet's dismiss clears it. remember
    // keeps it across recompositions only.
    var isDialogShown by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    // The cast throws unless the provided manager is a GoogleNativeLoader.
    val nativeLoader = ReshotManagerLocal.current as GoogleNativeLoader

    RetakeScaffold(
        navigator = navigator,
        state = GenerateScaffoldState,
        topBar = {
            it.copy(
                actions = {
                    val template = (state as? GenerationState.GenerationData)?.selectedTemplate
                    GenerateScreenTopBar(
                        styleWithGeneration = template,
                        onGalleryClick = {
                            viewModel.onAction(DialogAction.ShowDiscardDialog(DiscardType.Changes(Trigger.NAVIGATE_TO_GALLERY)))
                        },
                        onHomeClick = { viewModel.onAction(DialogAction.ShowDiscardDialog(DiscardType.Changes(Trigger.NAVIGATE_UP))) },
                        onSaveClick = { isDialogShown = true },
                    )
                }
            )
        }
    ) {
        // state is a delegated property and cannot be smart-cast, so the branch repeats an
        // explicit cast.
        if (state is GenerationState.GenerationData) {
            GenerateContent(
                state = state as GenerationState.GenerationData,
                onAction = viewModel::onAction
            )
        } else {
            BasicLoadingDialog()
        }

        // An initialization error is not GenerationData, so the loading dialog stays underneath
        // this one. Dismissing navigates up, and retry reloads the initial data.
        if (state is GenerationState.InitializationError) {
            ProcessingFailedDialog(
                errorMessage = ErrorMessage(),
                detail = "",
                onDismissDialog = {
                    navigator.navigateUp()
                },
                onTryAgain = {
                    viewModel.loadInitialData()
                }
            )
        }

        if (isDialogShown) {

            // The cast throws if the state is not GenerationData while the sheet is open.
            SaveBottomSheet(
                state = state as GenerationState.GenerationData,
                onAction = viewModel::onAction,
                onSave = {
                    if (!isPremium)
                        analytics.log(AnalyticsEvent.AdTrigger("save"))
                    viewModel.onAction(DialogAction.ShowAdOnSave {
                        // The view model passes this flag to the callback. When it is false,
                        // nothing is saved.
                        if (it) {
                            scope.launch(Dispatchers.Main) {
                                // The ad result is handled first, and the save is queued only
                                // after that call returns inside the coroutine.
                                nativeLoader.getAdLoader().handleResult(scope, activity, analytics)

                                // The state is read when the coroutine runs, not at click time.
                                // The double-bang throws if no image has been generated yet.
                                val image = (state as GenerationState.GenerationData).selectedTemplate.generatedImage!!
                                navigator.enqueueSave(
                                    image,
                                    (state as GenerationState.GenerationData).generateType,
                                )
                            }
                        }
                    })
                },
                onDismiss = {
                    isDialogShown = false
                },
            )
        }

    }

}
