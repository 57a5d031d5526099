/*
 * Lists the actions for the gallery screen as cases of a sealed Action subtype, so a when over
 * them can cover every case.
 */
package ai.prinolix.retake.android.screens.gallery.models

import ai.prinolix.retake.android.vm.Action
import com.vyroai.gallery.entities.Album
import com.vyroai.gallery.entities.GalleryPillType

sealed interface GalleryAction : Action {
    data class DetectFace(val path: String) : GalleryAction
    data object GetAlbums : GalleryAction
    data class SelectAlbum(val album: Album?) : GalleryAction
    data object GetGalleryTypes : GalleryAction
    data class SelectPill(val pillType: GalleryPillType) : GalleryAction
    data object DetectGender : GalleryAction
    data class ChangeAlbumSheetVisibility(val show: Boolean) : GalleryAction
    data class ChangeCropDialogVisibility(val show: Boolean) : GalleryAction
    /**
     * Holds a callback taking a Boolean, so the answer goes back through showDialog rather than
     * through a stored field.
     */
    data class InstructionDialog(val showDialog: (Boolean) -> Unit) : GalleryAction
}
