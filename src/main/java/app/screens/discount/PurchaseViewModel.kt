/*
 * Drives the discount purchase screen: on creation it loads the yearly package and its discount
 * into a User state, and a BuyProduct action then pays, reads entitlements and stores them. All
 * changes go through the private MutableStateFlow, which the screen sees as stateFlow. Loading
 * moves to User or Error; a purchase moves User to Purchasing, then to Purchased or back to User.
 * Analytics are logged when the payment fails and after entitlements are stored, while a failed
 * entitlement read logs nothing.
 */
package app.screens.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.purchase.Period
import app.purchase.toDomain
import app.entitlements.BuyPackage
import app.entitlements.GetEntitlements
import app.entitlements.GetPackages
import app.entitlements.SaveEntitlementsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import purchase.Purchase as PurchaseAction
import outcome.Failure
import outcome.Success
import outcome.errorOrNull
import app.analytics5.AnalyticsEvent

class PurchaseViewModel(
    private val getPackages: GetPackages,
    private val getEntitlements: GetEntitlements,
    private val buyPackage: BuyPackage,
    private val storeEntitlements: SaveEntitlementsUseCase,
    private val getDiscountConfigs: GetDiscountConfigsUseCase
    ) : ViewModel() {

    /**
     * Only this class writes this flow, and it stays at Loading until the init load finishes.
     */
    private val state: MutableStateFlow<PurchaseState> = MutableStateFlow(PurchaseState.Loading)

    /**
     * Read-only view handed to the screen; with WhileSubscribed it follows state only while it has
     * a collector.
     */
    val stateFlow: StateFlow<PurchaseState> =
        state
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PurchaseState.Loading)

    init {
        // Loads the yearly product together with its discount
        viewModelScope.launch {
            val products = getPackages(
                listOf(Period.YEARLY.toDomain())
            )

            state.update {
                when (products) {
                    is Success -> {
                        // The first yearly package becomes the offered product.
                        val product = products.value.first()
                        // The discount is read only on success, so the Error built on failure
                        // carries no discount.
                        val discount = getDiscountConfigs()

                        PurchaseState.User(product, discount.discountPercentage)
                    }
                    is Failure -> PurchaseState.Error(products.error)
                }
            }
        }
    }

    fun handleAction(action: PurchaseAction) {
        when(action) {
            is PurchaseAction.BuyProduct -> {
                viewModelScope.launch {
                    // Only a User state can start a purchase; in Loading, Purchasing, Purchased or
                    // Error the action returns with no change, so a second tap while paying does
                    // nothing.
                    val user = stateFlow.value as? PurchaseState.User
                        ?: return@launch

                    // The captured user is kept so that each failure path can restore exactly this
                    // offer.
                    state.update {
                        PurchaseState.Purchasing(user.product, user.yearlyDiscount)
                    }
                    // The first pricing scheme supplies price, currency and plan for both
                    // analytics events.
                    val product = user.product.pricingSchemes.first()

                    val pay =
                        buyPackage.purchase(action.activity, user.product, action.analytics)
                    // Only an error result counts as a failed payment; any other result goes on to
                    // the entitlement check.
                    if (pay.errorOrNull() != null) {
                        action.mixpanelAnalytics.log(
                            AnalyticsEvent.Purchase(
                                product.micros?.let {
                                    // Converts micros to currency units, so 9990000 becomes 9.99;
                                    // missing micros are logged as 0.0.
                                    it / 1000000.0
                                } ?: 0.0,
                                product.currencyCode ?: "",
                                product.planId.orEmpty(),
                                "Failure"
                            )
                        )
                        // Purchase failed: go back to the offer
                        state.update {
                            // Restores the captured User, so the purchase can be tried again.
                            user
                        }
                        return@launch
                    }



                    // Entitlements are read only after the payment returned no error. Only a
                    // successful read stores them and moves to Purchased.
                    when(val result = getEntitlements()) {
                        // A failed entitlement check goes back to the offer, as a failed purchase does.
                        is Failure -> state.update { user }
                        is Success -> {
                            // Entitlements are saved before Purchased, which closes the screen and
                            // cancels this view model's work.
                            storeEntitlements(result.value)
                            state.update {
                                // Purchased is set before the analytics call, so the screen
                                // changes without waiting for it.
                                PurchaseState.Purchased
                            }
                            // Success is logged with the same price, currency and plan fields as
                            // the failure event.
                            action.mixpanelAnalytics.log(
                                AnalyticsEvent.Purchase(
                                    product.micros?.let {
                                        it / 1000000.0
                                    } ?: 0.0,
                                    product.currencyCode ?: "",
                                    product.planId.orEmpty(),
                                    "Success"
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
