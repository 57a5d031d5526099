/*
 * Drives a paywall screen as a state machine. The init block loads yearly and weekly packages and
 * moves the state from Loading to User or Error. SelectProduct changes the chosen package.
 * BuyProduct moves User to Purchasing, then either to Purchased or back to the saved User
 * snapshot. Every write goes to _state, while every read of the current state goes through state.
 */
package app.screens.payment

import androidx.lifecycle.viewModelScope
import app.analytics5.AnalyticsEvent
import app.ads.AdsConfig
import app.base.BaseViewModel
import app.entitlements.BuyPackage
import app.entitlements.GetEntitlements
import app.entitlements.GetPackages
import app.entitlements.GetYearlyDiscount
import app.entitlements.SaveEntitlementsUseCase
import app.screens.discount.UpdateIapVisibilityCount
import app.purchase.Period
import app.purchase.PurchaseIntent
import app.purchase.PurchaseIntent.BuyProduct
import app.purchase.PurchaseIntent.SelectProduct
import app.purchase.toDomain
import outcome.Failure
import outcome.Success
import outcome.errorOrNull
import app.screens.payment.PaymentState.User
import app.screens.payment.PaymentState.Error
import app.screens.payment.PaymentState.Loading
import app.screens.payment.PaymentState.Purchased
import app.screens.payment.PaymentState.Purchasing
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * adsConfig is called each time a User or Purchasing state is built, so the banner flag reflects
 * its value at that moment.
 */
class PaywallViewModel(
    private val getPackages: GetPackages,
    private val getEntitlements: GetEntitlements,
    private val buyPackage: BuyPackage,
    private val storeEntitlements: SaveEntitlementsUseCase,
    private val getYearlyDiscount: GetYearlyDiscount,
    private val adsConfig: AdsConfig,
    private val updateIapVisibilityCount: UpdateIapVisibilityCount
) : BaseViewModel<PaymentState, PurchaseIntent>() {

    /**
     * Starts in Loading and is the only mutable holder; each transition below writes here.
     */
    private val _state = MutableStateFlow<PaymentState>(Loading)
    /**
     * BuyProduct and SelectProduct read state.value to decide whether to act; stateIn shares it in
     * viewModelScope with Loading as the starting value.
     */
    override val state: StateFlow<PaymentState> = _state
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Loading)

    init {
        viewModelScope.launch {
            // Both periods are requested in one call, which yields either Success with the package
            // list or Failure with an error.
            val result = getPackages(
                listOf(
                    Period.YEARLY.toDomain(),
                    Period.WEEKLY.toDomain()
                )
            )
            // The yearly package is looked up by its store id; the display name is the store's text.
            _state.update {
                // On Success, the list must contain a package whose id maps to YEARLY, because
                // first throws NoSuchElementException when none does.
                when (result) {
                    is Success -> {
                        // The yearly package is preselected
                        val yearlyId = result.value
                            .first { Period.fromId(it.id) == Period.YEARLY }
                            .id
                        User(
                            products = result.value.toImmutableList(),
                            selected = yearlyId,
                            yearlyDiscount = getYearlyDiscount(),
                            adEnable = adsConfig().show_paywall_banner_ad_status
                        )
                    }

                    is Failure -> Error(result.error)
                }
            }

            // Runs once per view model, after the state update, whether loading succeeded or
            // failed.
            updateIapVisibilityCount(false)
        }
    }

    override fun handleAction(action: PurchaseIntent) {
        when (action) {
            is BuyProduct -> {
                viewModelScope.launch {
                    // Buying only starts from User, so taps while Loading, Purchasing, Purchased
                    // or Error do nothing; this snapshot is also what a failed purchase restores.
                    val current = state.value as? User ?: return@launch
                    // Copies the snapshot's products, selection and discount into Purchasing so
                    // the screen keeps showing them during the store flow; the ad flag is read
                    // again from adsConfig.
                    _state.getAndUpdate {
                        Purchasing(
                            products = current.products,
                            selected = current.selected,
                            yearlyDiscount = current.yearlyDiscount,
                            adEnable = adsConfig().show_paywall_banner_ad_status
                        )
                    }

                    // first throws if the selected id is not in the products list.
                    val selectedProduct = current.products.first { it.id == current.selected }
                    // Only the first pricing scheme is used, and only for the analytics values
                    // below.
                    val selectedPlan = selectedProduct.pricingSchemes.first()

                    // Suspends until the store flow ends; any non-null errorOrNull counts as a
                    // failed purchase.
                    val boughtPkg = buyPackage.purchase(action.activity, selectedProduct, action.analytics)
                    if (boughtPkg.errorOrNull() != null) {
                        // Restores the pre-purchase User snapshot, keeping the selection so the
                        // user can retry.
                        _state.getAndUpdate { current }
                        // The price is sent in currency units: 4_990_000 micros gives 4.99, and
                        // null micros gives 0.0. A null currency or plan id becomes an empty
                        // string.
                        action.analytics.log(
                            AnalyticsEvent.Purchase(
                                (selectedPlan.micros ?: 0L) / 1E06,
                                selectedPlan.currencyCode.orEmpty(),
                                selectedPlan.planId.orEmpty(),
                                "Failure"
                            )
                        )
                        return@launch
                    }

                    // A failed entitlement check restores the pre-purchase snapshot, as a failed purchase does.
                    when (val result = getEntitlements()) {
                        is Failure -> _state.getAndUpdate { current }
                        is Success -> {
                            // Entitlements are saved before the state is Purchased: Purchased closes
                            // the screen, which cancels this view model's work.
                            storeEntitlements(result.value)
                            _state.getAndUpdate { Purchased }
                            // The Success event is logged only on this path; an entitlement
                            // Failure restores the snapshot and logs no event.
                            action.analytics.log(
                                AnalyticsEvent.Purchase(
                                    (selectedPlan.micros ?: 0L) / 1E06,
                                    selectedPlan.currencyCode.orEmpty(),
                                    selectedPlan.planId.orEmpty(),
                                    "Success"
                                )
                            )
                        }
                    }
                }
            }

            is SelectProduct -> {
                // Each selection runs in its own coroutine and replaces only the selected id,
                // keeping the current state's other fields.
                viewModelScope.launch {
                    // Selection changes only in User or Error; it is ignored while Loading,
                    // Purchasing or Purchased.
                    when (val current = state.value) {
                        is User -> _state.getAndUpdate { current.copy(selected = action.product.id) }
                        is Error -> _state.getAndUpdate { current.copy(selected = action.product.id) }
                        else -> {}
                    }
                }
            }
        }
    }
}
