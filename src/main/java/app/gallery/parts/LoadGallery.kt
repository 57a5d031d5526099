/*
 * Shows the phone gallery inside a full-width box padded 16dp on start, top and end, with no
 * bottom padding. It passes the album's media and demo images to PhoneGallery and turns its
 * callbacks into GalleryAction events through onAction. Loading albums sends LoadAlbums, and
 * tapping a photo sends SelectPhoto with that photo's path, but only while the network is
 * available.
 */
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
import app.gallery.models.GalleryAction
import app.models.DemoImage
import app.providers.networkLocal
import com.vyroai.gallery.entities.Album
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun LoadGallery(
    album: Album?,
    modifier: Modifier = Modifier,
    onAction: (GalleryAction) -> Unit,
    showInstructionDialog: () -> Unit,
    onSelect: () -> Unit,
    instructionText: String?,
    onDemoClick: (DemoImage) -> Unit,
    downloadState: DownloadState,
    demoImages: ImmutableList<DemoImage>,
    albumName: String
) {
    // The click lambda captures this value, so it reflects network state as of the latest
    // recomposition.
    val networkAvailable = networkLocal.current
    val context = LocalContext.current
    val horizontalPadding = 16.dp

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
                it.toImmutableList()
            } ?: persistentListOf(),
            showInstructionDialog = showInstructionDialog,
            loadAlbums = {
                onAction(GalleryAction.LoadAlbums)
            },
            onSelect = onSelect,
            onItemClick = {
                if (!networkAvailable) {
                    context.showToast("Please connect your network")
                    // Leaves only the click lambda, so no SelectPhoto action is sent while
                    // offline.
                    return@PhoneGallery
                }
                onAction(
                    GalleryAction.SelectPhoto(it.path)
                )
            },
            albumTitle = instructionText,
            demoImages = demoImages,
            albumName = albumName,
            downloadState = downloadState,
            onDemoClick = onDemoClick
        )
    }
}
