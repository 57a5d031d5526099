/*
 * withContent copies any content state but replaces only its five shared fields, so data for one
 * variant, such as selectedPath or detection, is left unchanged. Each parameter defaults to the
 * current value, so a caller names just the fields to change: withContent(showAlbumsSheet = true)
 * on a FaceDetection returns a FaceDetection with the same path and detection. The when covers
 * every ContentState variant, so the result keeps the receiver's concrete type even though it is
 * declared as ContentState. GalleryScaffoldState supplies scaffold settings with the top bar and
 * FAB hidden.
 */
package app.avatar

import androidx.compose.runtime.Composable
import app.avatar.GalleryState.CropDialog
import app.avatar.GalleryState.FaceDetection
import app.avatar.GalleryState.GenderDetection
import app.avatar.GalleryState.Selecting
import app.models.DemoImage
import kotlinx.collections.immutable.ImmutableList
import com.vyroai.gallery.entities.Album
import scaffold.DefaultFabState
import scaffold.DefaultTopBarState
import scaffold.RetakeScaffoldState

// Copies the state, replacing only the content fields shared by all content states.
@Suppress("CyclomaticComplexMethod")
fun GalleryState.ContentState.withContent(
    albums: ImmutableList<Album> = this.albums,
    showAlbumsSheet: Boolean = this.showAlbumsSheet,
    selectedAlbum: Album? = this.selectedAlbum,
    downloadState: DownloadState = this.downloadState,
    demoImages: ImmutableList<DemoImage> = this.demoImages,
): GalleryState.ContentState = when (this) {
    is CropDialog -> this.copy(
        albums = albums,
        showAlbumsSheet = showAlbumsSheet,
        selectedAlbum = selectedAlbum,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    is FaceDetection -> this.copy(
        albums = albums,
        showAlbumsSheet = showAlbumsSheet,
        selectedAlbum = selectedAlbum,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    is GenderDetection -> this.copy(
        albums = albums,
        showAlbumsSheet = showAlbumsSheet,
        selectedAlbum = selectedAlbum,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    is Selecting -> this.copy(
        albums = albums,
        showAlbumsSheet = showAlbumsSheet,
        selectedAlbum = selectedAlbum,
        downloadState = downloadState,
        demoImages = demoImages,
    )
}

val GalleryScaffoldState: RetakeScaffoldState
    /**
     * Each read builds a new instance, and because the getter is composable it must be read inside
     * composition.
     */
    @Composable get() = RetakeScaffoldState(
        topBarState = DefaultTopBarState.hide,
        fabState = DefaultFabState.hide
    )
