package screens.styles

import ai.prinolix.retake.android.screens.styles.models.StylesAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import collections.asTemplateList
import collections.emptyTemplateList
import app.destinations.StylesScreenDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecases.GetHomeCategories

class StylesViewModel(
    private val getHomeCategories: GetHomeCategories,
    private val savedStateHandle : SavedStateHandle
) : BaseViewModel<StylesState, StylesAction>() {

    private val state = MutableStateFlow(
        StylesState(
            styles =  emptyTemplateList(),
            categoryId = 0
        )
    )
    override val uiState = state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = state.value
    )

    /**
     * Must stay above init. Initializers run in declaration order, and Load reads this value.
     */
    private val categoryArgs = StylesScreenDestination.fromSavedStateHandle(savedStateHandle)

    /**
     * Loads once per view model, so recreating the composable does not fetch again.
     */
    init {
        onAction(StylesAction.Load)
    }

    override fun onAction(action: StylesAction) {
        when (action) {
            is StylesAction.Load -> {
                viewModelScope.launch {
                    val categories = getHomeCategories()
                    // If no feature id matches, the state stays as it was: empty styles, empty
                    // name, id 0.
                    val category = categories.firstOrNull { it.featureId == categoryArgs.categoryId } ?: return@launch
                    // A category without a dataset shows an empty list.
                    val categoryList = category.dataset?.asTemplateList() ?: emptyTemplateList()

                    state.update { it.copy(
                        styles = categoryList,
                        categoryName = category.title,
                        categoryId = category.featureId
                    ) }
                }
            }
        }
    }

}
