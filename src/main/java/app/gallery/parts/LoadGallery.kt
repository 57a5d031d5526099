package app.gallery.parts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.android.utils.showToast
import app.avatar.DownloadState
import app.functions.DismissCallback
import app.gallery.actions.GalleryAction
import app.gallery.models.Album
import app.providers.LocalNetworkProvider
import app.templates.ItemList
import app.templates.TemplateListHelper

@Composable
fun LoadGallery(
    album: Album?,
    modifier: Modifier = Modifier,
    onAction: (Any) -> Unit,
    showInstructionDialog: DismissCallback,
    onSelect: DismissCallback,
    instructionText: String,
    onDemoClick: (Any) -> Unit,
    downloadState: DownloadState,
    demoImages: ItemList,
    albumName: String
) {
    // Read during composition, so the click handler sees the value from the last recomposition
    // rather than checking at tap time.
    val networkAvailable = LocalNetworkProvider.networkLocal.current
    val context = LocalContext.current
    val horizontalPadding = 16.dp

    // Bottom padding is left at zero; only start, top and end are inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = horizontalPadding,
                top = horizontalPadding,
                end = horizontalPadding
            )
    ) {
        PhoneGallery(
            mediaList = album?.media?.let {
                TemplateListHelper.fromList(it)
            } ?: TemplateListHelper.empty(),
            showInstructionDialog = showInstructionDialog,
            onBrushClick = {
                onAction(GalleryAction.BrushClicked)
            },
            showSheet = onSelect,
            onImageClick = {
                if (!networkAvailable) {
                    showToast(context, "Please connect your network")
                    // Without network, the tap ends here after the toast, so MediaSelected is
                    // never sent.
                    return@PhoneGallery
                }
                onAction(
                    GalleryAction.MediaSelected(it.id)
                )
            },
            instructionText = instructionText,
            demoImages = demoImages,
            albumName = albumName,
            downloadState = downloadState,
            onDemoClick = onDemoClick
        )
    }
}
