/*
 * Models the gallery screen as one sealed hierarchy: a data-less Loading state, then four content
 * states that each repeat the same five shared fields and add data for their own step, such as the
 * selected path. Because ContentState is sealed, an exhaustive when over it, like the one in
 * withContent, must be extended whenever a variant is added.
 */
package app.avatar

import app.entities.Prompt
import app.models.DemoImage
import kotlinx.collections.immutable.ImmutableList
import com.vyroai.gallery.entities.Album

sealed interface GalleryState {
    data object Loading : GalleryState

    /**
     * These are the fields every content state keeps while moving between steps, and they are the
     * only ones withContent rewrites.
     */
    sealed interface ContentState : GalleryState {
        val albums: ImmutableList<Album>
        val showAlbumsSheet: Boolean
        /**
         * Null when no album is selected.
         */
        val selectedAlbum: Album?
        val downloadState: DownloadState
        val demoImages: ImmutableList<DemoImage>
    }

    data class Selecting(
        override val albums: ImmutableList<Album>,
        override val showAlbumsSheet: Boolean,
        override val selectedAlbum: Album?,
        override val downloadState: DownloadState,
        override val demoImages: ImmutableList<DemoImage>,
    ) : ContentState

    data class GenderDetection(
        val selectedPath: String,
        val detection: GenderDetectionState,
        override val albums: ImmutableList<Album>,
        override val showAlbumsSheet: Boolean,
        override val selectedAlbum: Album?,
        override val downloadState: DownloadState,
        override val demoImages: ImmutableList<DemoImage>,
    ) : ContentState

    data class FaceDetection(
        val selectedPath: String,
        val detection: DetectionState,
        override val albums: ImmutableList<Album>,
        override val showAlbumsSheet: Boolean,
        override val selectedAlbum: Album?,
        override val downloadState: DownloadState,
        override val demoImages: ImmutableList<DemoImage>,
    ) : ContentState

    /**
     * Only CropDialog carries the chosen Prompt.Args and the isFreeGeneration flag alongside the
     * path.
     */
    data class CropDialog(
        val selectedPath: String,
        val selectedGender: Prompt.Args,
        val isFreeGeneration: Boolean,
        override val albums: ImmutableList<Album>,
        override val showAlbumsSheet: Boolean,
        override val selectedAlbum: Album?,
        override val downloadState: DownloadState,
        override val demoImages: ImmutableList<DemoImage>,
    ) : ContentState
}
