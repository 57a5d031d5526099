/*
 * Exposes a MainState stream built from the premium flag and the network status, and reacts to app
 * events. While collectors are subscribed, each change in either source emits a fresh state with
 * the ads config read again. The Launch event fetches entitlements and saves them only when the
 * fetch succeeds.
 */
package ai.prinolix.retake.android

import ads.AdsConfig
import ads.AdsEligibility
import androidx.lifecycle.viewModelScope
import app.entitlements.GetEntitlements
import app.entitlements.PremiumFlowUseCase
import app.entitlements.SaveEntitlementsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.NetworkState
import network.NetworkStatusProvider
import outcome.Success
import app.init.MainState
import androidx.lifecycle.ViewModel

class PremiumViewModel(
  getPremium: PremiumFlowUseCase,
  private val getEntitlements: GetEntitlements,
  private val storeEntitlements: SaveEntitlementsUseCase,
  private val getNetworkStatus: NetworkStatusProvider,
  private val getAdsConfig: AdsConfig,
) : ViewModel() {

  /**
   * Supplies the initial value of state and the base that each combined emission copies.
   */
  private val stateFlow = MutableStateFlow(
    MainState(
      premium = false,
      network = NetworkState.DISCONNECTED,
      adsConfigs = AdsEligibility()
    )
  )

  // Rebuilds the state whenever premium or network status changes, refreshing the ads config each time
  val state = combine(getPremium(), getNetworkStatus()) { premium, network ->
    stateFlow.value.copy(
      premium = premium,
      network = network,
      adsConfigs = getAdsConfig()
    )
  }.stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(),
    initialValue = stateFlow.value
  )

  /**
   * Only Launch does any work; any other event is ignored.
   */
  fun onAction(action: AppEvents) {
    when (action) {
      // The fetch runs in viewModelScope, so it is cancelled if the view model is cleared before
      // it finishes.
      AppEvents.Launch -> viewModelScope.launch {
        val result = getEntitlements()
        // A result that is not Success stores nothing and is not reported.
        if (result is Success) {
          storeEntitlements(result.value)
        }
      }

      else -> {}
    }
  }

}
