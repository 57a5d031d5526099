/*
 * Drives the splash screen. On creation it records the first-launch flag, updates the rating
 * status and subscribes to the app update load states. Each load state is mapped to a proceed flag
 * and an error message in a private MutableStateFlow, which is exposed as state. UI actions either
 * start an update check on the IO dispatcher or pass a status to the update controller.
 */
package splash

import ads.AdsConfig
import androidx.lifecycle.viewModelScope
import app.rating.RatingOnGenerationUpdater
import app.settings.launch.FirstLaunchReader
import appupdate.AppUpdateController
import appupdate.LoadState
import app.base.BaseViewModel
import feature.EnableFeatureScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SplashViewModel(
    private val enableFeatureScreen: EnableFeatureScreen,
    private val isFirstLaunch: FirstLaunchReader,
    private val appUpdate: AppUpdateController,
    private val updateRatingStatus: RatingOnGenerationUpdater,
    private val getAdsConfig: AdsConfig,
) : BaseViewModel<SplashState, SplashActions>() {

    /**
     * Proceed starts as false and stays false until a load state maps it to true.
     */
    private val stateFlow = MutableStateFlow(
        SplashState(
            firstLaunch = false,
            isFeatureScreenEnable = true,
            proceed = false,
        )
    )

    override val state = stateFlow.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), stateFlow.value
    )

    init {
        viewModelScope.launch {
            stateFlow.update { it.copy(firstLaunch = isFirstLaunch()) }
            updateRatingStatus(true)
        }
        observeUpdates()
    }

    private fun observeUpdates() = viewModelScope.launch {
        // This value is read once, before collecting. Cancelled and Failed let the splash proceed
        // only when it is 0: for example, 0 on Failed gives proceed true, and any other value
        // gives false.
        val checkVersionCode = appUpdate.checkVersionCode()
        appUpdate.loadStates.collect { loadState ->
            stateFlow.update {
                it.copy(
                    proceed = when (loadState) {
                        is LoadState.Running -> true
                        is LoadState.Cancelled -> checkVersionCode == 0
                        is LoadState.Failed -> checkVersionCode == 0
                        else -> false
                    }
                )
            }

            // Done clears any earlier error before completing the update. States in the else
            // branch keep the previous error, so a cancel message remains until Done or Failed
            // replaces it.
            when (loadState) {
                LoadState.Cancelled -> {
                    stateFlow.update {
                        it.copy(error = "Update was cancelled!")
                    }
                }

                LoadState.Done -> {
                    stateFlow.update {
                        it.copy(error = null)
                    }
                    appUpdate.completeUpdate()
                }

                is LoadState.Failed -> {
                    stateFlow.update {
                        it.copy(error = loadState.error)
                    }
                }

                else -> Unit
            }

        }
    }

    override fun onAction(action: SplashActions) {
        when (action) {
            is SplashActions.CheckUpdate -> viewModelScope.launch(Dispatchers.IO) {
                appUpdate.checkForUpdate(action.getResult)
            }

            is SplashActions.SetStatus -> viewModelScope.launch {
                appUpdate.setStatus(action.status)
            }

        }
    }
}
