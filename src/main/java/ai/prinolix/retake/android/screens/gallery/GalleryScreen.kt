/*
 * Gallery destination screen that renders the gallery from the view model's state and overlays a
 * crop dialog and an album sheet whenever that state asks for them. User actions flow back to the
 * view model through onAction, which updates the state that decides what is shown. Confirming the
 * crop logs an upload event and returns the chosen image and gender to the calling screen.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import ai.prinolix.retake.android.components.scaffold.TopBarState
import ai.prinolix.retake.android.models.GalleryScreenResult
import ai.prinolix.retake.android.screens.gallery.models.GalleryAction
import ai.prinolix.retake.android.screens.gallery.models.GalleryScreenNavArgs
import ai.prinolix.retake.android.screens.gallery.parts.CropDialog
import ai.prinolix.retake.android.screens.gallery.parts.albumbottomsheet.AlbumBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.androidx.compose.koinViewModel

@RootNavGraph
@Destination(
    navArgsDelegate = GalleryScreenNavArgs::class,
)
/**
 * The caller gets its result through resultNavigator as a GalleryScreenResult, not through
 * navigator.
 */
@Composable
fun GalleryScreen(
    navigator: DestinationsNavigator,
    args: GalleryScreenNavArgs,
    resultNavigator: ResultBackNavigator<GalleryScreenResult>,
    model: GalleryViewModel = koinViewModel(),
) = RetakeScaffold(
    navigator = navigator,
    scaffoldState = galleryScaffoldState(),
    updateTopBar = { it: TopBarState ->
        it.copy(actions = {})
    },
) {
    // State is collected with lifecycle awareness, so collection pauses while the screen is below
    // the started state.
    val state by model.state.collectAsStateWithLifecycle()
    val analytics = LocalAnalytics.current

    // Every action from the content goes to model.onAction, including any that set the visibility
    // flags checked below.
    GalleryContent(
        state = state,
        onAction = model::onAction,
    )

    if (state.showCropDialog) {
        // On verify, the screen returns state.selectedPath and falls back to Male when no gender
        // was chosen; the style from the nav args is only passed to the dialog.
        CropDialog(
            selectedImage = state.selectedPath,
            selectedStyle = args.selectedStyle,
            onDismiss = {
                model.onAction(GalleryAction.ChangeCropDialogVisibility(false))
            },
            onVerify = {
                analytics.log(ReshotEvent.ImageUpload)
                resultNavigator.navigateBack(
                    GalleryScreenResult(
                        state.selectedPath,
                        state.selectedGender ?: Prompt.Args.Gender.Male
                    )
                )
            }
        )
    }

    // Dismissing the sheet and choosing an album both go through the view model, so the sheet
    // closes only once state.showAlbumsSheet changes.
    if (state.showAlbumsSheet) {
        AlbumBottomSheet(
            albums = state.albums,
            onDismiss = { model.onAction(GalleryAction.ChangeAlbumSheetVisibility(false)) },
            onSelectAlbum = { model.onAction(GalleryAction.SelectAlbum(it)) },
            selectedAlbum = state.selectedAlbum,
        )
    }
}
