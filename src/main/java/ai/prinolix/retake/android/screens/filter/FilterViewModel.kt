/*
 * Loads the category list when the view model is created, shuffles the styles inside each
 * collection, and publishes the result as screen state. Each GetCategories action runs the use
 * case on the IO dispatcher and replaces the filters in the mutable flow. The public state flow
 * mirrors that flow while it is collected.
 */
package ai.prinolix.retake.android.screens.filter

import ai.prinolix.headshot.domain.usecases.GetFilters
import ai.prinolix.headshot.entities.Category
import ai.prinolix.retake.android.screens.filter.models.FilterAction
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class FilterViewModel(
    private val getFilters: GetFilters
) : Vm<FilterState, FilterAction>() {

    // mutable state flow
    private val _state = MutableStateFlow(FilterState(persistentListOf()))

    // state flow
    override val state: StateFlow<FilterState> = _state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = _state.value
    )

    init {
        onAction(FilterAction.GetCategories)
    }

    override fun onAction(action: FilterAction) {
        when (action) {

            is FilterAction.GetCategories -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // The use case is called inside the update block, so only the filters field is
                    // replaced and other state fields are copied over unchanged.
                    _state.update {
                        val styles = getFilters()
                        val shuffledStyles = shuffleStyles(styles)
                        it.copy(filters = shuffledStyles.toImmutableList())
                    }
                }
            }
        }
    }

    /**
     * Keeps the category order and Card entries as they are; only the styles inside each
     * Collection are reordered at random. For example, categories A and B stay in the order A, B
     * while B's styles change order.
     */
    private fun shuffleStyles(styles: List<Category>): List<Category> = buildList {
        styles.forEach {
            when (it) {
                is Category.Card -> add(it)

                is Category.Collection -> {
                    add(
                        it.copy(
                            styles = it.styles.shuffled()
                        )
                    )
                }
            }
        }
    }
}
