/*
 * Keeps the splash screen state, starting from a built-in two-item feature list and replacing it
 * with the fetched list once a background fetch returns something. The init block dispatches the
 * fetch action, so loading starts as soon as the view model is created. Observers read the shared
 * state flow.
 */
package ai.prinolix.retake.android.screens.splash

import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import ai.prinolix.retake.android.usecases.default_feature.GetDefaultFeature
import ai.prinolix.retake.android.vm.Vm
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.internal.immutableListOf

class SplashViewModel(
    private val getDefaultFeature: GetDefaultFeature
) : Vm<SplashState, SplashActions>() {

    /**
     * Fallback list shown until the fetch returns, and kept when the fetch returns an empty list.
     */
    private val defaultList: List<DefaultFeatureName> = immutableListOf(
        DefaultFeatureName.AI_HEADSHOT,
        DefaultFeatureName.AI_FILTERS
    )

    private val _state = MutableStateFlow(
        SplashState(
            defaultFeatureList = defaultList
        )
    )

    /**
     * Sharing runs in viewModelScope only while collectors exist. The initial value is read at
     * construction, so it is always the two-item default list.
     */
    override val state: StateFlow<SplashState> = _state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = _state.value
    )

    /**
     * Placed after the state fields, so the launched fetch finds them initialized.
     */
    init {
        onAction(SplashActions.GetDefaultFeatures)
    }

    override fun onAction(action: SplashActions) {
        when (action) {
            SplashActions.GetDefaultFeatures -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val list = getDefaultFeature.invoke()
                    // An empty result keeps the current list rather than clearing the screen.
                    if (list.isEmpty()) return@launch
                    _state.update {
                        it.copy(
                            defaultFeatureList = list.toImmutableList()
                        )
                    }
                }
            }
        }
    }
}
