/*
 * Loads categories through the GetCategories use case and publishes them as a StateFlow of
 * HomeState. Construction dispatches GetCategories once through onAction. That launches an IO
 * coroutine in viewModelScope, which writes the fetched list into the private mutable flow, and
 * state mirrors that flow.
 */
package ai.prinolix.retake.android.screens.home

import ai.prinolix.headshot.domain.usecases.GetCategories
import ai.prinolix.retake.android.screens.home.models.HomeAction
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
   private val getCategories: GetCategories,
) : Vm<HomeState, HomeAction>() {

   /**
    * Starts with an empty persistent list, so collectors get a value before loading finishes.
    */
   private val _state = MutableStateFlow(HomeState(persistentListOf()))
   /**
    * The private flow is collected only while state has subscribers, and its current value is the
    * initial value.
    */
   override val state: StateFlow<HomeState> =
      _state.stateIn(
         viewModelScope,
         SharingStarted.WhileSubscribed(),
         _state.value
      )

   init {
      onAction(HomeAction.GetCategories)
   }

   override fun onAction(action: HomeAction) {
      when (action) {
         HomeAction.GetCategories -> {
            viewModelScope.launch(Dispatchers.IO) {
               // The use case is called inside update's lambda, which update re-runs if another
               // write lands first, so the fetch can happen more than once.
               _state.update {
                  val categories = getCategories()
                  it.copy(categories.toImmutableList())
               }
            }
         }
      }
   }

}
