package app.avatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.getLocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.android.utils.setStatusBarIcons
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
        scaffoldState = galleryScaffoldState(),
        configure = { it.copy(style = ScaffoldStyle.gallery()) }
    ) {
        val state by viewModel.state.collectAsStateWithLifecycle()
        val analytics = getLocalNavigationAnalytics().current
        val selectionAnalytics = getLocalNavigationAnalytics().current

        // state is a delegated property, so Kotlin cannot smart-cast it, and each use needs an
        // explicit cast.
        if (state is GalleryState.Content) {
            GalleryContent(state as GalleryState.Content, handleAction = viewModel::onAction)
        }

        // A state is either Content or CropDialog, so only one of these two blocks renders at a
        // time.
        if (state is GalleryState.CropDialog) {
            // The crop type is worked out here, while this state is composed, and is then captured
            // by onConfirm, so the result carries the gender of the state that showed the dialog.
            val cropType = (state as GalleryState.CropDialog).selectedGender.cropType
            // On confirm, both events are logged before navigateBack, so they are recorded before
            // this screen returns its result.
            CropDialog(
                imagePath = (state as GalleryState.CropDialog).selectedPath,
                croppedImagePath = args.imagePath,
                isFreeGeneration = (state as GalleryState.CropDialog).isFreeGeneration,
                onDismiss = { viewModel.onAction(GalleryAction.ShowCropDialog(false)) },
                onConfirm = {
                    analytics.logEvent(AnalyticsEvent.ImageUpload)
                    selectionAnalytics.logEvent(
                        AnalyticsEvent.SelectImageForGeneration(args.sourceTrigger, args.fromBottomSheet)
                    )

                    val selected = (state as GalleryState.CropDialog).selectedPath
                    resultNavigator.navigateBack(
                        GalleryScreenResult(selected, cropType)
                    )
                },
                onCropSettings = {
                    viewModel.onAction(
                        GalleryAction.CropSettings(
                            setStatusBarIcons = {
                                navigator.setStatusBarIcons(
                                    isSystemInDarkTheme = it
                                )
                            }
                        )
                    )
                }
            )
        }
    }
}

// Anything other than male or female is cropped as "other".
private val Gender.cropType: Gender.Type
    get() = when (this) {
        Gender.Type.MALE -> Gender.Type.MALE
        Gender.Type.FEMALE -> Gender.Type.FEMALE
        else -> Gender.Type.OTHER
    }
