/*
 * Loads one saved collection for the history screen and tracks which of its images is previewed.
 * On creation it reads the prompt from the navigation arguments and fetches the first collection.
 * It keeps that collection only if it matches the prompt kind and publishes it with its first
 * image selected. Later selections arrive through onAction and are written to the private flow
 * that backs the public state.
 */
package history

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.destinations.HistoryScreenDestination
import app.entities.Collection2
import app.entities.Prompt
import app.history.actions.HistoryActions
import app.collection.CollectionSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HistoryViewModel(
    private val getCollections: CollectionSource,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel<HistoryState, HistoryActions>() {
    private val stateFlow: MutableStateFlow<HistoryState> = MutableStateFlow(HistoryState())
    /**
     * WhileSubscribed keeps the shared flow active only while collectors exist, and it starts from
     * the current value.
     */
    override val state: StateFlow<HistoryState> = stateFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), stateFlow.value)
    val navigationArgs: HistoryScreenDestination.NavArgs =
        HistoryScreenDestination.argsFrom(savedStateHandle)

    // Keeps the collection only if it holds an image of the same prompt kind (filter or not)
    private fun filterCollection(
        collection: Collection2?,
        prompt: Prompt?
    ): Collection2? {
        // For example, a Filter prompt with images whose prompts are [text, Filter] keeps the
        // whole collection, non-filter images included. No matching image, an empty list or a null
        // collection gives null, and a null prompt takes the non-filter branch.
        return if (prompt is Prompt.Filter) {
            if (collection?.images?.any { image ->
                    image.style.prompt is Prompt.Filter
                } == true)
                collection
            else
                null
        } else {
            if (collection?.images?.any { image ->
                    image.style.prompt !is Prompt.Filter
                } == true)
                collection
            else
                null
        }
    }

    init {
        viewModelScope.launch {
            // Only the first collection is considered; none saved yet gives null.
            val collection =
                getCollections.listCollections().firstOrNull().let {
                    filterCollection(it, navigationArgs.prompt)
                }

            stateFlow.update { state ->
                state.copy(
                    collection = collection,
                    selectedImage = collection?.images?.firstOrNull()
                )
            }
        }
    }

    override fun onAction(action: HistoryActions) {
        when (action) {
            is HistoryActions.SelectImage -> {
                viewModelScope.launch {
                    stateFlow.update { state ->
                        state.copy(selectedImage = action.image)
                    }
                }
            }
        }
    }
}
