/*
 * Most actions carry only the url, album or flag they act on. CheckFreeGeneration, Validate and
 * CheckAds instead carry a callback that takes the answer.
 */
package app.gallery.models

import com.vyroai.gallery.entities.Album

/** What the gallery screen asks of its view model. */
sealed interface GalleryAction {
    data object Reset : GalleryAction
    data object LoadAlbums : GalleryAction
    data class AlbumSelected(val album: Album) : GalleryAction
    data class ShowAlbumsSheet(val show: Boolean) : GalleryAction
    data class SelectPhoto(val url: String) : GalleryAction
    data class ToggleAlbumsSheet(val show: Boolean) : GalleryAction
    data object Refresh : GalleryAction
    data class DetectFace(val url: String) : GalleryAction
    /**
     * These are data classes holding lambdas, so two such actions are equal only when they hold
     * the same lambda instance.
     */
    data class CheckFreeGeneration(val callback: (Boolean) -> Unit) : GalleryAction
    data class DetectGender(val url: String) : GalleryAction
    data class Download(val url: String) : GalleryAction
    data class Validate(val callback: (Boolean) -> Unit) : GalleryAction
    data class CheckAds(val callback: (Boolean, Boolean) -> Unit) : GalleryAction
}
