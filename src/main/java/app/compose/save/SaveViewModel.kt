/*
 * Saves the image from the navigation arguments with a watermark as soon as the view model is
 * created, and puts that image into state only once the save succeeds. Screen actions then reuse
 * the same arguments. Share shares the image with a caption, Save reports the validator's result
 * to its callback, and Result passes the counter value and generation type to its callback. State
 * lives in a private mutable flow that is shared to the screen while it is collected.
 */
package app.compose.save

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.compose.save.models.SaveActions
import app.destinations.SaveScreenDestination
import app.entitlements.SaveImageUseCase
import app.settings.launch.ImageImportCounter
import app.validation.Validator
import domain.ImageHandler
import app.entities.Watermark
import outcome.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The folder under the device's pictures that saved images go to, and are shared from. */
const val SAVED_PICTURES_FOLDER = "Headshots"

class SaveViewModel(
    savedStateHandle: SavedStateHandle,
    private val shareImage: ImageHandler,
    private val saveImage: SaveImageUseCase,
    private val getSaveCount: ImageImportCounter,
    private val validate: Validator,
) : BaseViewModel<SaveState, SaveActions>() {
    private val uiStateFlow = MutableStateFlow(SaveState())
    /**
     * The flow's current value is the initial value, so collectors see the empty state first.
     */
    override val state: StateFlow<SaveState> =
        uiStateFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), uiStateFlow.value)

    private val imageInfo = SaveScreenDestination.argsFrom(savedStateHandle)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val watermark = Watermark("R.drawable.ic_reshot_watermark", 0.25f, 0.3f, 0.40f)
            val result =
                saveImage(
                    imageInfo.image,
                    watermark
                )
            // On any other result, image stays null and the screen receives no image.
            if (result is Success) {
                uiStateFlow.value = uiStateFlow.value.copy(image = imageInfo.image)
            }
        }
    }

    override fun onAction(action: SaveActions) {
        when (action) {
            is SaveActions.Share -> {
                viewModelScope.launch {
                    shareImage.shareImage(
                        imageInfo.image,
                        "Obsessed with my AI - headshot! Want to try yours? You gotta try ReShot - AI Headshot generator ${action.text}",
                        "png",
                        null,
                        SAVED_PICTURES_FOLDER
                    )
                }
            }

            is SaveActions.Save ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Both the validator call and the callback run on the main dispatcher.
                    action.onSave(validate())
                }

            is SaveActions.Result ->
                viewModelScope.launch {
                    action.moveToResult(getSaveCount(), imageInfo.generateType.toString())
                }
        }
    }
}
