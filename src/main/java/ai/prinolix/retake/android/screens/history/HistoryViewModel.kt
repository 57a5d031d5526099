/*
 * Holds the history screen's state. On creation it loads the collections, takes the last one,
 * keeps it only if it has an image of the same prompt kind as the screen argument, and preselects
 * that collection's last image. Later actions either change the selected image or hand it to a
 * share callback. All updates go to the private flow, and the screen reads the shared public one.
 */
package ai.prinolix.retake.android.screens.history

import ai.prinolix.headshot.domain.usecases.GetCollections
import ai.prinolix.headshot.entities.Collection
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination
import ai.prinolix.retake.android.screens.history.model.HistoryActions
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class HistoryViewModel(
    private val getCollections: GetCollections,
    val savedStateHandle: SavedStateHandle,
) : Vm<HistoryState, HistoryActions>() {

    /**
     * Only this class writes here; the public state below is derived from it.
     */
    private val _state = MutableStateFlow(HistoryState())
    /**
     * Seeded with the current value, so a reader gets the latest state even before the shared flow
     * starts.
     */
    override val state: StateFlow<HistoryState> = _state.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        _state.value
    )

    val args = HistoryScreenDestination.argsFrom(savedStateHandle)

    init {
        viewModelScope.launch {
            // Reversing and taking the first item picks the last collection; an empty list gives
            // null, which leaves both collection and selectedImage null.
            val collection = getCollections()
                .reversed()
                .firstOrNull()
                .filterBy(args.prompt)

            _state.updateAndGet {
                it.copy(
                    collection = collection,
                    selectedImage = collection?.images?.lastOrNull()
                )
            }
        }
    }

    // Keeps the collection only if one of its images matches the prompt kind (filter or not).
    private fun Collection?.filterBy(prompt: Prompt) = this.takeIf {
        // Comparing to true makes a null collection or null image list false. Example: a filter
        // prompt keeps a collection with one filter-style image, and drops one with none.
        this?.images?.any { image -> (image.style.prompt is Prompt.Filter) == (prompt is Prompt.Filter) } == true
    }

    override fun onAction(action: HistoryActions) {
        when (action) {
            is HistoryActions.SelectImage -> {
                viewModelScope.launch {
                    _state.updateAndGet {
                        it.copy(selectedImage = action.image)
                    }
                }
            }

            is HistoryActions.Share -> {
                viewModelScope.launch {
                    // navigate runs only when an image is selected; otherwise Share does nothing.
                    if (state.value.selectedImage != null) {
                        action.navigate(state.value.selectedImage!!)
                    }
                }
            }
        }
    }
}
