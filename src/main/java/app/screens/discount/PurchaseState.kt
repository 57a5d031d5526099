/*
 * Closed set of states for the discount purchase screen; states that can show an offer share the
 * yearly discount through DiscountedState.
 */
package app.screens.discount

import payment.error.PaymentError
import catalog.EventRecord

sealed interface PurchaseState {

    data object Loading : PurchaseState


    sealed interface DiscountedState : PurchaseState {
        val yearlyDiscount: Int?
    }

    data class User(val product: EventRecord, override val yearlyDiscount: Int) : DiscountedState
    data class Purchasing(val product: EventRecord, override val yearlyDiscount: Int) : DiscountedState
    data object Purchased : PurchaseState
    /**
     * Defaults to no product or discount, as when loading the packages fails.
     */
    data class Error(val error: PaymentError, val product: EventRecord? = null, override val yearlyDiscount: Int? = null): DiscountedState
}
