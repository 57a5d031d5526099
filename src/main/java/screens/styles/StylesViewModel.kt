/*
 * Loads one home category's styles for the styles screen. The destination argument read from
 * SavedStateHandle picks the category. The init block then dispatches Load, which fetches all
 * categories in a coroutine and writes the match into uiState. Until that finishes, the state
 * holds an empty list, an empty name and id 0.
 */
package screens.styles

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.destinations.StylesScreenDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.content.GetHomeCategories

class StylesViewModel(
    private val getHomeCategories: GetHomeCategories,
    private val savedStateHandle : SavedStateHandle
) : BaseViewModel<StylesState, StylesAction>() {

    private val uiState = MutableStateFlow(
        StylesState(
            styles =  persistentListOf(),
            categoryId = 0
        )
    )
    override val state = uiState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = uiState.value
    )

    /**
     * This is declared above the init block, so it is already set when the Load coroutine reads
     * it.
     */
    private val categoryArgs = StylesScreenDestination.argsFrom(savedStateHandle)

    init {
        onAction(StylesAction.Load)
    }

    override fun onAction(action: StylesAction) {
        when (action) {
            is StylesAction.Load -> {
                viewModelScope.launch {
                    val categories = getHomeCategories()
                    // The match compares featureID with categoryIndex. If nothing matches, the
                    // coroutine returns and the state keeps its defaults.
                    val category = categories.firstOrNull { it.featureID == categoryArgs.categoryIndex } ?: return@launch
                    // A null dataset becomes an empty list.
                    val categoryList = category.dataset?.toImmutableList() ?: persistentListOf()

                    uiState.update { it.copy(
                        styles = categoryList,
                        categoryName = category.title,
                        categoryId = category.featureID
                    ) }
                }
            }
        }
    }

}
