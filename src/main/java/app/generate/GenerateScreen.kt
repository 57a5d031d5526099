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
import app.generate.parts.generateScreenTopBar
import app.providers.PremiumLocal
import app.providers.ReshotManagerLocal
import ads.GoogleNativeLoader
import ads.showAd
import errors.mapping.ErrorMessage
import generate.models.Destination
import generate.models.DiscardType
import generate.models.GenerateAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.DestinationHost
import org.koin.androidx.compose.koinViewModel
import results.GenerateViewModelProvider
import results.ScreenResult
import scaffold.RetakeScaffold

@Composable
fun GenerateScreen(navigator: DestinationHost, resultRecipient: GenerateViewModelProvider, viewModel: GenerateViewModel = koinViewModel()) {

    val analytics = LocalNavigationAnalytics.current
    val mixpanelAnalytics = LocalNavigationAnalytics.current
    val isPremium = PremiumLocal.current
    // Requires the screen to be hosted directly in an Activity; any other context type throws
    // ClassCastException here.
    val activity = LocalContext.current as Activity

    // A canceled result maps to null, so the let block is skipped and the image and gender stay
    // unchanged.
    resultRecipient.onResult { result ->
        when (result) {
            is ScreenResult.Canceled -> null
            is ScreenResult.Success -> result.value
        }?.let {
            viewModel.onAction(
                GenerateAction.UpdateImageAndGender(
                    path = it.path,
                    gender = it.gender,
                    analytics = analytics,
                    mixpanelAnalytics = mixpanelAnalytics,
                    isPremium = isPremium
                )
            )
        }
    }

    val state by viewModel.state.collectAsState()

    var isDialogShown by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current
    // The provided manager must be a GoogleNativeLoader, or this cast throws.
    val nativeLoader = ReshotManagerLocal.current as GoogleNativeLoader

    RetakeScaffold(
        navigator = navigator,
        topBarState = rememberGenerateTopBarState(),
        updateTopBar = {
            it.copy(
                actions = {
                    val template = (state as? GenerateState.Content)?.selectedTemplate
                    generateScreenTopBar(
                        template = template,
                        onSaveClick = {
                            viewModel.onAction(GenerateAction.ShowDiscardDialog(DiscardType.Changes(Destination.NAVIGATE_TO_GALLERY)))
                        },
                        onRetakeClick = { viewModel.onAction(GenerateAction.ShowDiscardDialog(DiscardType.Changes(Destination.NAVIGATE_UP))) },
                        onShowBottomSheet = { isDialogShown = true },
                    )
                }
            )
        }
    ) {
        if (state is GenerateState.Content) {
            GenerateContent(
                state = state as GenerateState.Content,
                onAction = viewModel::onAction
            )
        } else {
            BasicLoadingDialog()
        }

        // An initialization error is not Content, so the loading dialog above still renders
        // beneath this error dialog.
        if (state is GenerateState.InitializationError) {
            ProcessingFailedDialog(
                error = ErrorMessage(),
                errorDispose = "",
                onCloseClick = {
                    navigator.navigateUp()
                },
                onRetryClick = {
                    viewModel.loadInitialData()
                }
            )
        }

        if (isDialogShown) {

            // The sheet casts state to Content, so it must only be shown while content is loaded.
            SaveBottomSheet(
                state = state as GenerateState.Content,
                onAction = viewModel::onAction,
                onSaveClick = {
                    if (!isPremium)
                        analytics.recordEvent(AnalyticsEvent.AdTrigger("save"))
                    viewModel.onAction(GenerateAction.ShowAdOnSave {
                        // The save is queued only when the callback gets true; false skips both
                        // the ad and the save.
                        if (it) {
                            scope.launch(Dispatchers.Main) {
                                // The ad is shown before the save is queued, inside the same
                                // Main-thread coroutine.
                                nativeLoader.adLoader.showAd(scope, activity, analytics)

                                // State is read again when the coroutine runs, so this uses the
                                // latest template; a null image throws here.
                                val image = (state as GenerateState.Content).selectedTemplate.image!!
                                enqueueSave(
                                    navigator, image,
                                    (state as GenerateState.Content).generateTpe,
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
