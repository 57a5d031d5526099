/*
 * Shows a gallery destination whose body follows the view model's GalleryState. A content state
 * renders GalleryContent, which sends user actions to viewModel.onAction. A crop-dialog state
 * shows a CropDialog for the chosen image. Confirming the dialog logs two analytics events and
 * returns the selected path and a reduced gender to the caller through the result navigator.
 * Dismissing it sends Reset to the view model.
 */
package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.android.utils.setStatusBarIcons
import app.entities.Prompt
import app.entities.Prompt.Args.Gender
import app.gallery.models.GalleryAction
import app.gallery.models.GalleryScreenArgs
import app.gallery.parts.CropDialog
import app.models2.GalleryScreenResult
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.androidx.compose.koinViewModel
import scaffold.RetakeScaffold

/**
 * The view model comes from Koin by default, so callers supply only the navigators and the screen
 * arguments.
 */
@Composable
@Destination
fun GalleryScreen(
    navigator: DestinationsNavigator,
    args: GalleryScreenArgs,
    resultNavigator: ResultBackNavigator<GalleryScreenResult>,
    viewModel: AvatarViewModel = koinViewModel()
) {
    RetakeScaffold(
        navigator = navigator,
        state = GalleryScaffoldState,
        topBar = { it }
    ) {
        // State is a delegated property, so Kotlin cannot smart-cast it; that is why each branch
        // below casts explicitly.
        val state by viewModel.state.collectAsStateWithLifecycle()
        val analytics = LocalNavigationAnalytics.current
        val selectionAnalytics = LocalNavigationAnalytics.current

        if (state is GalleryState.ContentState) {
            GalleryContent(state as GalleryState.ContentState, onAction = viewModel::onAction)
        }

        if (state is GalleryState.CropDialog) {
            // The crop type is computed while the dialog is being composed and is captured by
            // onGenerate, so the result carries the gender mapping from that composition.
            val cropType = (state as GalleryState.CropDialog).selectedGender.cropType
            // In onGenerate, the path is read again from state when the callback fires, while
            // cropType keeps the value computed above.
            CropDialog(
                image = (state as GalleryState.CropDialog).selectedPath,
                style = args.selectedStyle,
                hideSubtitle = (state as GalleryState.CropDialog).isFreeGeneration,
                dismiss = { viewModel.onAction(GalleryAction.Reset) },
                onGenerate = {
                    analytics.log(AnalyticsEvent.ImageUpload)
                    selectionAnalytics.log(
                        AnalyticsEvent.SelectImageForGeneration(args.sourceTrigger, args.fromBottomNavigation)
                    )

                    val selected = (state as GalleryState.CropDialog).selectedPath
                    resultNavigator.navigateBack(
                        GalleryScreenResult(selected, cropType)
                    )
                },
                showPaymentScreen = {
                    navigator.setStatusBarIcons(payment = true)
                }
            )
        }
    }
}

// Anything other than male or female is cropped as "other".
private val Prompt.Args.cropType: Gender
    get() = when (this) {
        Gender.Male -> Gender.Male
        Gender.Female -> Gender.Female
        else -> Gender.Other
    }
