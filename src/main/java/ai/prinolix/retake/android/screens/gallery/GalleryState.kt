/*
 * Gallery screen state as one immutable value implementing State; with all defaults it means no
 * album, pill, path or gender chosen, detection idle and both dialogs hidden.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.vm.State
import com.vyroai.gallery.entities.Album
import com.vyroai.gallery.entities.GalleryPillType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * All properties are vals, so updates go through copy().
 */
data class GalleryState constructor(
    val albums: ImmutableList<Album> = persistentListOf(),
    val selectedPillType: GalleryPillType? = null,
    val showAlbumsSheet: Boolean = false,
    val selectedAlbum: Album? = null,
    val faceDetectionState: FaceDetectionState = FaceDetectionState.Idle,
    val genderDetectionState: GenderDetectionState = GenderDetectionState.Idle,
    val galleryTypes: List<GalleryPillType> = listOf(),
    val selectedPath: String = "",
    val showCropDialog: Boolean = false,
    val selectedGender: Prompt.Args.Gender? = null
) : State
