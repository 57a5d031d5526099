/*
 * Drives the gallery screen through one MutableStateFlow of GalleryState that every branch of
 * onAction updates. The branches cover pill and album selection, sheet and dialog visibility, and
 * face and gender detection. Detection runs in viewModelScope coroutines whose latest Job is kept
 * in detectionjob. A found face stores its path, then either starts gender detection, when the
 * navigation argument detectGender is set, or shows the crop sheet. Failed detections show
 * NoDetectionFound for 2000 ms and then return to Idle.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.headshot.domain.usecases.DetectFace
import ai.prinolix.headshot.domain.usecases.DetectGender
import ai.prinolix.retake.android.screens.destinations.GalleryScreenDestination
import ai.prinolix.retake.android.screens.gallery.models.GalleryAction
import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatus
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatus
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.vyroai.gallery.domain.usecases.GetAlbums
import com.vyroai.gallery.domain.usecases.GetGalleryTypes
import com.vyroai.gallery.entities.GalleryType
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GalleryViewModel(
    private val getGalleryTypes: GetGalleryTypes,
    private val getAlbums: GetAlbums,
    private val detectFace: DetectFace,
    private val saveInstructionStatus: SaveInstructionStatus,
    private val getInstructionStatus: GetInstructionStatus,
    private val detectGender: DetectGender,
    private val savedStateHandle: SavedStateHandle
) : Vm<GalleryState, GalleryAction>() {

    private val _state = MutableStateFlow(GalleryState())

    /**
     * Holds the most recent face or gender detection coroutine so that a new DetectFace can cancel
     * it. It is never set back to null, so after the first detection every DetectFace also resets
     * both detection states to Idle.
     */
    private var detectionjob: Job? = null

    /**
     * Its initial value is the state built at construction, and it is shared through
     * WhileSubscribed.
     */
    override val state: StateFlow<GalleryState> = _state.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        _state.value
    )

    init {
        // Loads the pills at construction, so the gallery types and the selected pill are set
        // before the screen first reads state.
        onAction(GalleryAction.GetGalleryTypes)
    }

    override fun onAction(action: GalleryAction) {
        when (action) {
            is GalleryAction.GetGalleryTypes -> _state.setState {
                // getGalleryTypes() is called twice, and first() throws NoSuchElementException if
                // it returns an empty list.
                copy(
                    galleryTypes = getGalleryTypes(),
                    selectedPillType = getGalleryTypes().first()
                )
            }
            is GalleryAction.SelectPill -> {
                // The tapped pill is stored unless it is the PhoneGallery pill that is already
                // selected and albums are loaded. For example, re-tapping a selected PhoneGallery
                // pill with three albums makes all three conditions false, which opens the album
                // sheet instead.
                if (action.pillType != state.value.selectedPillType || action.pillType.screenType != GalleryType.PhoneGallery || state.value.albums.isEmpty()) {
                    _state.value = state.value.copy(selectedPillType = action.pillType)
                }else{
                    onAction(GalleryAction.ChangeAlbumSheetVisibility(true))
                }
            }
            is GalleryAction.GetAlbums -> {
                // Albums are read on the IO dispatcher. The first album is selected automatically,
                // and an empty list leaves selectedAlbum as it was.
                viewModelScope.launch(Dispatchers.IO) {
                    val albums = getAlbums()
                    _state.setState { copy(albums = albums.toImmutableList()) }
                    if(albums.isNotEmpty())
                        onAction(GalleryAction.SelectAlbum(albums.first()))
                }
            }
            is GalleryAction.SelectAlbum -> {
                _state.setState { copy(selectedAlbum = action.album) }
            }
            is GalleryAction.ChangeAlbumSheetVisibility -> {
                _state.setState { copy(showAlbumsSheet = action.show) }
            }
            is GalleryAction.ChangeCropDialogVisibility -> {
                _state.setState { copy(showCropDialog = action.show) }
            }
            is GalleryAction.DetectFace -> {
                // Cancelling the previous job leaves its detection state unfinished, so both
                // states are reset before the new detection starts.
                if (detectionjob != null) {
                    detectionjob?.cancel()
                    _state.setState { copy(faceDetectionState = FaceDetectionState.Idle, genderDetectionState = GenderDetectionState.Idle) }
                }
                faceDetection(action.path)
            }
            is GalleryAction.InstructionDialog -> {
                viewModelScope.launch {
                    val instruction = getInstructionStatus()
                    // showDialog receives the value read before it is saved as false. Only the
                    // first call after the status is true gets true.
                    if (instruction) saveInstructionStatus(false)
                    action.showDialog(instruction)
                }
            }
            is GalleryAction.DetectGender -> detectionjob = viewModelScope.launch {
                _state.setState { copy(genderDetectionState = GenderDetectionState.Detecting) }
                when (val genderResult = detectGender(_state.value.selectedPath)) {
                    is Ok -> _state.setState {
                        copy(
                            genderDetectionState = GenderDetectionState.Idle,
                            showCropSheet = true,
                            selectedGender = genderResult.value
                        )
                    }
                    is Err -> {
                        _state.setState { copy(genderDetectionState = GenderDetectionState.NoDetectionFound(genderResult.error)) }
                        delay(2000)
                        _state.setState { copy(genderDetectionState = GenderDetectionState.Idle) }
                    }
                }
            }
        }
    }

    private fun faceDetection(path: String) {
        detectionjob = viewModelScope.launch {
            _state.setState { copy(faceDetectionState = FaceDetectionState.Detecting) }
            val result = detectFace(path)
            if (result is Err) {
                // Shows NoDetectionFound, waits 2000 ms, then sets Idle. The return skips the
                // success branch below.
                transition(arrayOf<FaceDetectionState>(FaceDetectionState.NoDetectionFound, FaceDetectionState.Idle),
                    onEach = {
                        _state.setState { copy(faceDetectionState = it) }
                    })
                return@launch
            }
            if (result is Ok) {
                _state.setState {
                    copy(
                        faceDetectionState = FaceDetectionState.Idle,
                        selectedPath = path
                    )
                }
                // The navigation argument is read from savedStateHandle on every successful
                // detection.
                val detectGender = GalleryScreenDestination.argsFrom(savedStateHandle).detectGender
                if (detectGender) {
                    onAction(GalleryAction.DetectGender)
                    return@launch
                }
                _state.setState { copy(showCropSheet = true) }
            }
        }
    }

    // Applies each value in turn, waiting between consecutive values.
    private suspend inline fun <T> transition(
        values: Array<T>,
        delayMillis: Long = 2000,
        onEach: (T) -> Unit,
    ) {
        // Waits only between values, so two values take a single 2000 ms delay in total.
        values.forEachIndexed { index, value ->
            onEach(value)
            if (index != values.lastIndex) delay(delayMillis)
        }
    }
}
