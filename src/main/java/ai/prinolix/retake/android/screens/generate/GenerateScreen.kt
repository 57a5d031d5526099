/*
 * Shows the generate screen and drives everything through GenerateViewModel. Images picked on the
 * gallery screen come back as an UpdateImageAndGender action, and collected state picks what to
 * draw. The Content state renders GenerateContent, and every other state shows a loading dialog.
 * The top bar's home and back buttons do not navigate; they ask the model to show a discard dialog
 * tagged with the intended trigger.
 */
package ai.prinolix.retake.android.screens.generate

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.models.GalleryScreenResult
import ai.prinolix.retake.android.models.errors.ErrorMessage
import ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination
import ai.prinolix.retake.android.screens.generate.models.DiscardType
import ai.prinolix.retake.android.screens.generate.models.GenerateAction
import ai.prinolix.retake.android.screens.generate.models.Trigger
import ai.prinolix.retake.android.screens.generate.parts.BasicLoadingDialog
import ai.prinolix.retake.android.screens.generate.parts.GenerateScreenTopBar
import ai.prinolix.retake.android.screens.generate.parts.ProcessingFailedDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.androidx.compose.koinViewModel

@Destination
@Composable
fun GenerateScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<GalleryScreenDestination, GalleryScreenResult>,
    model: GenerateViewModel = koinViewModel()
) {
    val analytics = LocalAnalytics.current

    // A cancelled gallery result maps to null and returns early, so the model only gets an action
    // when a path and gender actually came back.
    resultRecipient.onNavResult { result ->
        val data = when (result) {
            is NavResult.Value -> result.value
            is NavResult.Canceled -> null
        } ?: return@onNavResult

        val action = GenerateAction.UpdateImageAndGender(data.path, data.gender, analytics)
        model.onAction(action)
    }

    // Each new state from the model triggers recomposition of the scaffold below.
    val state by model.state.collectAsState()

    RetakeScaffold(
        navigator = navigator,
        initialScaffoldState = generateScaffoldState,
        // Replaces the default top bar actions with the generate screen's own top bar
        topBar = {
            it.copy(actions = {
                GenerateScreenTopBar(
                    style = (state as? GenerateState.Content)?.selectedTemplate?.style,
                    onNavigateToHome = {
                        model.onAction(GenerateAction.ShowDiscardDialog(DiscardType.Changes(Trigger.NAVIGATE_TO_GALLERY)))
                    },
                    onGoBack = {
                        model.onAction(GenerateAction.ShowDiscardDialog(DiscardType.Changes(Trigger.NAVIGATE_UP)))
                    },
                )
            })
        }
    ) {
        // Binding state to a local val lets the smart cast to Content work, since the delegated
        // property itself cannot be smart-cast.
        when (val s = state) {
            is GenerateState.Content -> GenerateContent(s, model::onAction)
            else -> BasicLoadingDialog()
        }

        // InitializationError also falls into the else branch above, so this failure dialog
        // appears on top of the loading dialog.
        if (state is GenerateState.InitializationError) {
            // The cancel lambda is kept across recompositions until the navigator changes, while
            // retry simply reruns the model's initialize.
            ProcessingFailedDialog(
                errorMessage = ErrorMessage(),
                onCancel = remember(navigator) { { navigator.navigateUp() } },
                onRetry = { model.initialize() }
            )
        }
    }
}
