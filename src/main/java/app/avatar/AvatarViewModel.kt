/*
 * Keeps the state of a photo-picking gallery screen and turns user actions into state changes. It
 * loads albums and demo images, lets the user pick or download a photo, can run face and then
 * gender detection on it, and ends in a crop dialog state carrying the path, any detected gender
 * and a free-generation flag. All writes go to one MutableStateFlow, by update or by compareAndSet
 * retry loops. Most actions rebuild the state from a snapshot taken when the action arrives, using
 * builder methods that copy its content fields. Two job fields let a new selection or detection
 * cancel the earlier one.
 */
package app.avatar

import ads.AdsConfig
import ai.prinolix.retake.android.usecases.instruction.GetInstructionStatus
import ai.prinolix.retake.android.usecases.instruction.SaveInstructionStatus
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.models.DemoImage
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.destinations.GalleryScreenDestination
import detection.DetectFaceUseCase
import detection.DetectGenderUseCase
import app.entities.Prompt
import app.result.ResultError
import app.gallery.models.GalleryAction
import generation.FreeGenerationValidator
import app.images.DownloadImageUseCase
import app.images.GetDemoImagesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.vyroai.gallery.entities.Album
import outcome.Failure
import outcome.Success
import com.vyroai.gallery.domain.usecases.GetAlbums
import validation.Validator
import java.io.File

class AvatarViewModel(
    private val albumsUseCase: GetAlbums,
    private val detectFaceUseCase: DetectFaceUseCase,
    private val saveInstructionStatusUseCase: SaveInstructionStatus,
    private val getInstructionStatusUseCase: GetInstructionStatus,
    private val getDemoImagesUseCase: GetDemoImagesUseCase,
    private val detectGenderUseCase: DetectGenderUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val downloadImageUseCase: DownloadImageUseCase,
    private val validateUseCase: Validator,
    private val adsConfig: AdsConfig,
    private val validateFreeGenerationUseCase: FreeGenerationValidator
) : BaseViewModel<GalleryState, GalleryAction>() {
    /**
     * Every branch writes here; it starts as Loading until the loading coroutine publishes a
     * Selecting state.
     */
    private val stateFlow = MutableStateFlow<GalleryState>(GalleryState.Loading)
    /**
     * Shared view of stateFlow that runs only while collected; onAction and retry take their
     * snapshot from this flow's value rather than from stateFlow.
     */
    override val state: StateFlow<GalleryState> = stateFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = stateFlow.value
    )

    /**
     * Navigation arguments read once at construction: detectFace decides whether SelectPhoto goes
     * to detection, and generateType feeds the free-generation check.
     */
    private val sessionFlags = GalleryScreenDestination.argsFrom(savedStateHandle)

    /**
     * Builds a FaceDetection state for a path; each content field defaults to the given state's
     * value, so callers override only what changes, such as downloadState = Idle when detection
     * starts.
     */
    private fun createState(
        contentState: GalleryState.ContentState,
        detectionState: DetectionState,
        selectedPath: String,
        albums: ImmutableList<Album> = contentState.albums,
        showAlbumsSheet: Boolean = contentState.showAlbumsSheet,
        selectedAlbum: Album? = contentState.selectedAlbum,
        downloadState: DownloadState = contentState.downloadState,
        demoImages: ImmutableList<DemoImage> = contentState.demoImages,
    ) = GalleryState.FaceDetection(
        selectedPath = selectedPath,
        detection = detectionState,
        albums = albums,
        selectedAlbum = selectedAlbum,
        showAlbumsSheet = showAlbumsSheet,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    /**
     * Same copying pattern as createState, but the result carries a gender detection state.
     */
    private fun createGenderState(
        contentState: GalleryState.ContentState,
        genderState: GenderDetectionState,
        selectedPath: String,
        albums: ImmutableList<Album> = contentState.albums,
        showAlbumsSheet: Boolean = contentState.showAlbumsSheet,
        selectedAlbum: Album? = contentState.selectedAlbum,
        downloadState: DownloadState = contentState.downloadState,
        demoImages: ImmutableList<DemoImage> = contentState.demoImages,
    ) = GalleryState.GenderDetection(
        selectedPath = selectedPath,
        detection = genderState,
        albums = albums,
        selectedAlbum = selectedAlbum,
        showAlbumsSheet = showAlbumsSheet,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    /**
     * Returns the screen to Selecting with no selected path; used to leave a detection, reset the
     * download state or change the sheet flag.
     */
    private fun createSelectionState(
        contentState: GalleryState.ContentState,
        albums: ImmutableList<Album> = contentState.albums,
        showAlbumsSheet: Boolean = contentState.showAlbumsSheet,
        selectedAlbum: Album? = contentState.selectedAlbum,
        downloadState: DownloadState = contentState.downloadState,
        demoImages: ImmutableList<DemoImage> = contentState.demoImages,
    ) = GalleryState.Selecting(
        albums = albums,
        showAlbumsSheet = showAlbumsSheet,
        selectedAlbum = selectedAlbum,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    /**
     * Builds the crop dialog state that ends a selection; genderArgs stays Prompt.Args.None unless
     * gender detection succeeded.
     */
    private fun createSuccessState(
        contentState: GalleryState.ContentState,
        selectedPath: String,
        isFreeGeneration: Boolean,
        genderArgs: Prompt.Args = Prompt.Args.None,
        albums: ImmutableList<Album> = contentState.albums,
        showAlbumsSheet: Boolean = contentState.showAlbumsSheet,
        selectedAlbum: Album? = contentState.selectedAlbum,
        downloadState: DownloadState = contentState.downloadState,
        demoImages: ImmutableList<DemoImage> = contentState.demoImages,
    ) = GalleryState.CropDialog(
        selectedPath = selectedPath,
        selectedGender = genderArgs,
        isFreeGeneration = isFreeGeneration,
        albums = albums,
        selectedAlbum = selectedAlbum,
        showAlbumsSheet = showAlbumsSheet,
        downloadState = downloadState,
        demoImages = demoImages,
    )

    /**
     * Handles Refresh by clearing only the in-progress part of the screen: a face or gender
     * detection goes back to Idle on the same path, and any other content state becomes Selecting
     * with the download state reset. A state that is not a content state is left unchanged.
     */
    private fun retry() {
        val currentState = state.value as? GalleryState.ContentState ?: return
        // The lambda ignores the latest value and writes a state built from the snapshot read
        // above.
        stateFlow.update {
            when (currentState) {
                is GalleryState.FaceDetection -> {
                    createState(
                        contentState = currentState,
                        detectionState = DetectionState.Idle,
                        selectedPath = currentState.selectedPath,
                    )
                }

                is GalleryState.GenderDetection -> {
                    createGenderState(
                        contentState = currentState,
                        genderState = GenderDetectionState.Idle,
                        selectedPath = currentState.selectedPath,
                    )
                }

                else -> {
                    // The explicit arguments match the defaults except downloadState, so only the
                    // download state changes.
                    createSelectionState(
                        contentState = currentState,
                        albums = currentState.albums,
                        showAlbumsSheet = currentState.showAlbumsSheet,
                        selectedAlbum = currentState.selectedAlbum,
                        downloadState = DownloadState.Idle,
                        demoImages = currentState.demoImages,
                    )
                }
            }
        }
    }

    /**
     * Set by runFaceDetection and by DetectGender; a gender job started from a successful face
     * detection replaces the face job's reference here.
     */
    private var pendingDetectionJob: Job? = null
    private var pendingDownloadJob: Job? = null

    /**
     * Loading starts as soon as the view model is created.
     */
    init {
        loadInitialData()
    }

    /**
     * Filled by the loading coroutine before the Selecting state is published; reading it earlier
     * throws UninitializedPropertyAccessException, as for any lateinit property.
     */
    private lateinit var demoImages: ImmutableList<DemoImage>

    /**
     * Dispatches Reset, then in a coroutine fetches the demo images and albums and publishes a
     * fresh Selecting state with the sheet hidden and no album selected.
     */
    private fun loadInitialData() {
        onAction(GalleryAction.Reset)
        viewModelScope.launch {
            demoImages = getDemoImagesUseCase().toImmutableList()
            // The compareAndSet loop retries when another writer changed the state between the
            // read and the write; each retry fetches the albums again, and the new state never
            // depends on the one it replaces.
            do {
                val current = stateFlow.value
                val albums = albumsUseCase().toImmutableList()
                val updated = current.let {
                    GalleryState.Selecting(
                        albums = albums,
                        showAlbumsSheet = false,
                        selectedAlbum = null,
                        downloadState = DownloadState.Idle,
                        demoImages = demoImages
                    )
                }
            } while (!stateFlow.compareAndSet(current, updated))
        }
    }

    override fun onAction(action: GalleryAction) {
        // Most branches build on this snapshot of the shared state, so background work started
        // here writes back the albums, sheet and demo images as they were when the action arrived.
        val currentState = state.value as? GalleryState.ContentState ?: return
        when (action) {
            is GalleryAction.Reset -> {
                stateFlow.update {
                    createSelectionState(
                        contentState = currentState,
                        albums = currentState.albums,
                    )
                }
            }

            is GalleryAction.LoadAlbums -> {
                // Albums load on the Default dispatcher; the merge uses the latest state rather
                // than the snapshot, and leaves a state that is not a content state untouched.
                viewModelScope.launch(Dispatchers.Default) {
                    val albums = albumsUseCase()
                    stateFlow.update { latest ->
                        (latest as? GalleryState.ContentState)?.withContent(albums = albums.toImmutableList()) ?: latest
                    }
                    // The first album is chosen only when the screen was Selecting as the action
                    // arrived; with two albums loaded on the selection screen the first is
                    // selected, while a load during detection selects none.
                    if (albums.isNotEmpty() && currentState is GalleryState.Selecting) {
                        val firstAlbum = albums.first()
                        onAction(GalleryAction.AlbumSelected(firstAlbum))
                    }
                }
            }

            is GalleryAction.AlbumSelected -> {
                // Writes the snapshot with the chosen album through withContent, so any change
                // made to the state since the action arrived is overwritten.
                stateFlow.update {
                    currentState.withContent(selectedAlbum = action.album)
                }
            }

            is GalleryAction.ShowAlbumsSheet -> {
                // Showing or hiding the sheet this way always returns the screen to Selecting,
                // leaving any detection or crop dialog state.
                stateFlow.update {
                    createSelectionState(
                        contentState = currentState,
                        showAlbumsSheet = action.show,
                    )
                }
            }

            is GalleryAction.SelectPhoto -> {
                // pendingDownloadJob is the download job set by Download and is never cleared, so
                // once any download has run, every selection resets the download state here;
                // cancelling a finished job does nothing.
                val downloadJob = pendingDownloadJob
                if (downloadJob != null) {
                    downloadJob.cancel()
                    stateFlow.update {
                        createSelectionState(
                            contentState = currentState,
                            downloadState = DownloadState.Idle,
                        )
                    }
                }
                // Without face detection the photo goes straight to the crop dialog; the
                // free-generation check sits inside the loop, so it runs again on every retry.
                if (!sessionFlags.detectFace) {
                    viewModelScope.launch {
                        do {
                            val current = stateFlow.value
                            val updated = createSuccessState(
                                contentState = currentState,
                                selectedPath = action.url,
                                isFreeGeneration = validateFreeGenerationUseCase(sessionFlags.generateType),
                                downloadState = DownloadState.Idle
                            )
                        } while (!stateFlow.compareAndSet(current, updated))
                    }
                } else {
                    // The DetectFace branch reads its own fresh snapshot when it is dispatched
                    // here.
                    onAction(GalleryAction.DetectFace(action.url))
                }
            }

            is GalleryAction.ToggleAlbumsSheet -> {
                // Only a hide request changes anything; show = true is ignored here.
                if (!action.show) {
                    stateFlow.update {
                        createSelectionState(contentState = currentState)
                    }
                }
            }

            is GalleryAction.Refresh -> {
                retry()
            }

            is GalleryAction.DetectFace -> {
                // pendingDetectionJob holds the last face or gender detection job; it is cancelled and
                // the screen reset to idle for the new path before the next detection starts.
                val job = pendingDetectionJob
                job?.cancel()
                if (job != null) {
                    stateFlow.update {
                        createState(
                            contentState = currentState,
                            detectionState = DetectionState.Idle,
                            selectedPath = action.url,
                            downloadState = DownloadState.Idle
                        )
                    }
                }
                // runFaceDetection stores its detection coroutine in pendingDetectionJob, so the next
                // detection cancels a detection that is still running.
                runFaceDetection(action.url, cs = currentState)
            }

            is GalleryAction.CheckFreeGeneration -> {
                // The status is read once and, when true, stored as false, so the first call
                // reports true to the callback and later calls report false.
                viewModelScope.launch {
                    val isFirstTime = getInstructionStatusUseCase()
                    if (isFirstTime) {
                        saveInstructionStatusUseCase(false)
                    }
                    action.callback(isFirstTime)
                }

            }

            is GalleryAction.DetectGender -> {
                // The new job replaces the stored reference without cancelling the earlier one;
                // when dispatched from runFaceDetection, that earlier job is the face detection
                // issuing this call.
                pendingDetectionJob = viewModelScope.launch(Dispatchers.Default) {
                    stateFlow.update {
                        createGenderState(
                            contentState = currentState,
                            genderState = GenderDetectionState.Detecting,
                            selectedPath = action.url,
                        )
                    }
                    // A success value must be a Prompt.Args.Gender and a failure error a
                    // ResultError, since the casts below throw for any other type; any other
                    // result leaves Detecting shown.
                    detectGenderUseCase(action.url).run {
                        when (this) {
                            is Success<*> -> {
                                // The loop retries if the state changed meanwhile, but always
                                // writes the crop dialog built from the snapshot.
                                do {
                                    val current = stateFlow.value
                                    val updated = createSuccessState(
                                        contentState = currentState,
                                        selectedPath = action.url,
                                        genderArgs = this.value as Prompt.Args.Gender,
                                        isFreeGeneration = validateFreeGenerationUseCase(sessionFlags.generateType),
                                    )
                                } while (!stateFlow.compareAndSet(current, updated))
                            }

                            is Failure<*> -> {
                                stateFlow.update {
                                    createGenderState(
                                        contentState = currentState,
                                        genderState = GenderDetectionState.NoDetectionFound(this.error as ResultError),
                                        selectedPath = action.url,
                                    )
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }

            is GalleryAction.Download -> {
                // Downloading is shown at once; the job is kept in pendingDownloadJob so a new
                // selection can cancel it.
                stateFlow.update {
                    createSelectionState(
                        contentState = currentState,
                        downloadState = DownloadState.Downloading,
                    )
                }
                pendingDownloadJob = viewModelScope.launch {
                    val urlResult = downloadImageUseCase(action.url)
                    when (urlResult) {
                        is Success<*> -> {
                            // Idle is written before the photo is selected, so the download
                            // indicator clears even when detection follows.
                            stateFlow.update {
                                createSelectionState(
                                    contentState = currentState,
                                    downloadState = DownloadState.Idle,
                                )
                            }
                            // The success value must be a File; the cast throws for any other
                            // type.
                            val file = urlResult.value as File
                            // This runs inside the download job, so the SelectPhoto branch cancels
                            // this same job through pendingDownloadJob; no work follows this line,
                            // so the file path still goes on to detection or cropping.
                            onAction(GalleryAction.SelectPhoto(file.path))
                        }

                        is Failure<*> -> stateFlow.update {
                            // The snapshot was read before Downloading was set, so a failure
                            // restores the download state from before the request.
                            createSelectionState(contentState = currentState)
                        }

                        else -> Unit
                    }
                }
            }

            is GalleryAction.Validate -> viewModelScope.launch(Dispatchers.IO) {
                // The validator and the callback both run on the IO dispatcher, so the callback is
                // invoked off the main thread.
                action.callback(validateUseCase())
            }

            is GalleryAction.CheckAds -> viewModelScope.launch {
                // The ads config is fetched once and both of its flags are passed to the callback
                // in one call.
                val result = adsConfig()
                action.callback(result.isEnabled, result.isAvailable)
            }
        }
    }

    /**
     * Runs face detection for one path as the tracked detection job: it shows Detecting, then on
     * success starts gender detection or opens the crop dialog, and on failure shows a timed
     * no-face message. cs is the caller's snapshot, and each state written here copies its content
     * fields.
     */
    private fun runFaceDetection(
        url: String,
        cs: GalleryState.ContentState,
    ) {
        pendingDetectionJob = viewModelScope.launch {
            stateFlow.update {
                createState(
                    contentState = cs,
                    detectionState = DetectionState.Detecting,
                    selectedPath = url,
                    downloadState = DownloadState.Idle
                )
            }
            detectFaceUseCase(url).run {
                // Any result that is neither Success nor Failure leaves Detecting shown.
                when (this) {
                    is Success<*> -> {
                        // The Idle face state for the same path is written before gender detection
                        // or cropping takes over.
                        stateFlow.update {
                            createState(
                                contentState = cs,
                                detectionState = DetectionState.Idle,
                                selectedPath = url
                            )
                        }
                        // The gender flag is read again from the saved state here, not from
                        // sessionFlags.
                        if (GalleryScreenDestination.argsFrom(savedStateHandle).detectGender) {
                            onAction(GalleryAction.DetectGender(url))
                        } else {
                            // This write runs in its own viewModelScope coroutine rather than as a
                            // child of the detection job, so cancelling pendingDetectionJob after
                            // this point does not stop the crop dialog from appearing.
                            viewModelScope.launch {
                                do {
                                    val current = stateFlow.value
                                    val updated = createSuccessState(
                                        contentState = cs,
                                        selectedPath = url,
                                        isFreeGeneration = validateFreeGenerationUseCase(sessionFlags.generateType)
                                    )
                                } while (!stateFlow.compareAndSet(current, updated))
                            }
                        }
                    }

                    is Failure<*> -> {
                        // Show "no face found" for a moment, then return to idle.
                        val detectionStates = listOf(
                            DetectionState.NoDetectionFound,
                            DetectionState.Idle
                        )
                        // With two states, lastIndex is 1, so the 2000 ms delay runs only after
                        // index 0: NoDetectionFound shows for two seconds and Idle follows with no
                        // wait; cancelling the job during the delay leaves NoDetectionFound in
                        // place.
                        detectionStates.forEachIndexed { index, state ->
                            stateFlow.update {
                                createState(
                                    contentState = cs,
                                    detectionState = state,
                                    selectedPath = url
                                )
                            }
                            if (index != detectionStates.lastIndex) {
                                delay(2000)
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

}
