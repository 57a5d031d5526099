/*
 * Saves the image from the navigation arguments with a watermark as soon as the view model is
 * created, and publishes that image in its state only after the save succeeds. A Share action
 * passes the same image, a fixed message ending in the action's link, the png format and the
 * target package to the share use case.
 */
package ai.prinolix.retake.android.screens.save

import ai.prinolix.headshot.domain.usecases.ShareImage
import ai.prinolix.headshot.entities.Watermark
import ai.prinolix.retake.android.screens.destinations.SaveScreenDestination
import ai.prinolix.retake.android.screens.save.models.SaveActions
import ai.prinolix.retake.android.screens.save.models.SaveScreenNavArgs
import ai.prinolix.retake.android.usecases.payment.SaveImage
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SaveViewModel(
    savedStateHandle: SavedStateHandle,
    private val shareImage: ShareImage,
    private val saveImageUseCase: SaveImage
) : Vm<SaveState, SaveActions>() {
    private val _state = MutableStateFlow(SaveState())
    /**
     * Exposed through stateIn with WhileSubscribed, so the upstream is collected only while
     * subscribers exist, starting from the current value.
     */
    override val state: StateFlow<SaveState> = _state.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        _state.value
    )

    private val navArgs: SaveScreenNavArgs = SaveScreenDestination.argsFrom(savedStateHandle)

    init {
        // Runs on the IO dispatcher; a failed save is ignored, so image stays null and the screen
        // keeps showing no image.
        viewModelScope.launch(Dispatchers.IO) {
            val watermark =
                Watermark(drawable = "R.drawable.reshot_watermark", scale = 0.35f, xOffset = 0f, yOffset = 0.42f)
            saveImageUseCase(navArgs.image, watermark)
                .onSuccess {
                    _state.value = _state.value.copy(
                        image = navArgs.image,
                    )
                }
        }
    }

    override fun onAction(action: SaveActions) {
        // Actions other than Share do nothing here.
        if (action is SaveActions.Share) {
            viewModelScope.launch {
                // Shares navArgs.image directly, so sharing does not wait for the save to finish
                // or depend on its result.
                shareImage(
                    navArgs.image,
                    "Obsessed with my AI - headshot! Want to try yours? You gotta try ReShot - AI Headshot generator ${action.bitlyLink}",
                    "png",
                    action.pkg
                )
            }
        }
    }
}
