/*
 * Drives the payment screen: on creation it loads the weekly and yearly packages and publishes
 * either a User state or an Error. Actions then change the selection or run a purchase. A purchase
 * moves User to Purchasing, goes back to the earlier User state on failure, or moves to Purchased
 * once entitlements are fetched, after which they are stored. All writes go through _state, while
 * the UI reads state.
 */
package ai.prinolix.retake.android.screens.payment

import ai.prinolix.retake.android.screens.payment.PaymentState.Error
import ai.prinolix.retake.android.screens.payment.PaymentState.Loading
import ai.prinolix.retake.android.screens.payment.PaymentState.Purchased
import ai.prinolix.retake.android.screens.payment.PaymentState.Purchasing
import ai.prinolix.retake.android.screens.payment.PaymentState.User
import ai.prinolix.retake.android.screens.payment.models.PaymentAction
import ai.prinolix.retake.android.screens.payment.models.PaymentAction.BuyProduct
import ai.prinolix.retake.android.screens.payment.models.PaymentAction.SelectProduct
import ai.prinolix.retake.android.screens.payment.models.PurchasePackage
import ai.prinolix.retake.android.screens.payment.models.toProductIdentifier
import ai.prinolix.retake.android.usecases.payment.BuyPackage
import ai.prinolix.retake.android.usecases.payment.GetEntitlements
import ai.prinolix.retake.android.usecases.payment.GetPackages
import ai.prinolix.retake.android.usecases.payment.GetYearlyDiscount
import ai.prinolix.retake.android.usecases.payment.StoreEntitlements
import ai.prinolix.retake.android.vm.Vm

import androidx.lifecycle.viewModelScope

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.getError

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentViewModel constructor(
    private val getPackages: GetPackages,
    private val getEntitlements: GetEntitlements,
    private val buyPackage: BuyPackage,
    private val storeEntitlements: StoreEntitlements,
    private val getYearlyDiscount: GetYearlyDiscount
) : Vm<PaymentState, PaymentAction>() {

    private val _state: MutableStateFlow<PaymentState> = MutableStateFlow(Loading)
    /**
     * The public flow shares _state only while it has subscribers and starts at Loading, so
     * state.value read below comes from this wrapper.
     */
    override val state: StateFlow<PaymentState> = _state.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Loading)


    init {
        viewModelScope.launch {
            val result = getPackages(
                listOf(
                    PurchasePackage.WEEKLY.toProductIdentifier(),
                    PurchasePackage.YEARLY.toProductIdentifier()
                )
            )
            _state.update {
                when (result) {
                    is Ok -> {
                        val products = result.value
                        // The first product in the returned order is preselected, and first()
                        // needs the list to hold at least one product.
                        User(
                            products = products.toImmutableList(),
                            selected = products.first().id,
                            yearlyDiscount = getYearlyDiscount()
                        )
                    }
                    is Err -> {
                        Error(result.error)
                    }
                }
            }

        }
    }

    override fun onAction(action: PaymentAction) {
        if (action is SelectProduct) {
            viewModelScope.launch {
                // States other than Error and User, such as Loading or Purchasing, drop the
                // selection.
                val currentState = state.value
                if (currentState is Error) {
                    _state.update {
                        // In Error the chosen id is kept on the error state's productId rather
                        // than a selection.
                        currentState.copy(productId = action.product.id)
                    }
                } else if (currentState is User) {
                    _state.update {
                        currentState.copy(selected = action.product.id)
                    }
                }
            }
        } else if (action is BuyProduct) {
            viewModelScope.launch {
                // Buying only goes ahead from User; prevState is held so that a failed purchase
                // can restore it exactly.
                val prevState = state.value as? User ?: return@launch
                _state.update { Purchasing(prevState.products, prevState.selected, prevState.yearlyDiscount) }

                // first throws if no product in the list has the selected id.
                val currentProduct = prevState.products.first { it.id == prevState.selected }
                val result = buyPackage(action.activity, currentProduct, action.analytics)
                // Any error from buyPackage puts back the earlier User state, selection and
                // discount included, and skips the entitlement fetch.
                if (result.getError() != null) {
                    _state.update { prevState }
                    return@launch
                }
                val entitlementsResult = getEntitlements()
                // If fetching entitlements fails, the state stays Purchasing and nothing is
                // stored.
                if (entitlementsResult is Ok) {
                    val activeEntitlements = entitlementsResult.value
                    // Purchased is published before storeEntitlements runs.
                    _state.update { Purchased }
                    storeEntitlements(activeEntitlements)
                }
            }
        }
    }
}
