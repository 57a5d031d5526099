/*
 * Loads the styles of one category for the styles screen. The category's position comes from
 * navigation arguments read from the saved state handle. Init dispatches the load action, which
 * fetches all categories and picks the one at that position. It then writes that category's styles
 * and title into the state flow that observers read.
 */
package ai.prinolix.retake.android.screens.styles

import ai.prinolix.headshot.domain.usecases.GetCategories
import ai.prinolix.retake.android.screens.destinations.StylesScreenDestination
import ai.prinolix.retake.android.screens.styles.models.StyleScreenNavArgs
import ai.prinolix.retake.android.screens.styles.models.StylesAction
import ai.prinolix.retake.android.utils.collectionStyles
import ai.prinolix.retake.android.utils.title
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StylesViewModel(
    private val getCategories: GetCategories,
    private val savedStateHandle: SavedStateHandle
) : Vm<StylesState, StylesAction>() {

    private val _state = MutableStateFlow(
        StylesState(
            styles = persistentListOf()
        )
    )

    /**
     * Sharing is started with WhileSubscribed, so the sharing coroutine runs only while something
     * collects. Before the first update it exposes an empty style list and an empty title.
     */
    override val state: StateFlow<StylesState> = _state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = _state.value
    )

    /**
     * Declared above init, so it is already set when the load action reads categoryIndex.
     */
    private val navArgs: StyleScreenNavArgs = StylesScreenDestination.argsFrom(savedStateHandle)

    init {
        onAction(StylesAction.GetCategories)
    }

    override fun onAction(action: StylesAction) {
        when(action) {
            StylesAction.GetCategories -> {
                // Runs on viewModelScope's default main dispatcher, unlike the splash fetch, and
                // is cancelled when the view model is cleared.
                viewModelScope.launch {
                    val group = getCategories()
                    // Selects the category at the navigated position, which supplies both the
                    // styles and the title below.
                    val category = group[navArgs.categoryIndex]
                    _state.update {
                        it.copy(
                            styles = category.collectionStyles,
                            categoryName = category.title
                        )
                    }
                }
            }
        }
    }
}
