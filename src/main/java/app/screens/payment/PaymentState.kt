/*
 * Models the payment screen as a sealed hierarchy: loading, error, purchasing, user selection and
 * purchased.
 */
package app.screens.payment

import catalog.EventRecord
import kotlinx.collections.immutable.ImmutableList
import payment.error.PaymentError

typealias ItemList = ImmutableList<EventRecord>

sealed interface PaymentState {
    data object Loading : PaymentState
    // Error keeps whatever products, selection and discount were known, and each may be null if
    // the failure happened before loading.
    data class Error(
        val error: PaymentError,
        override val products: ItemList? = null,
        override val selected: String? = null,
        val yearlyDiscount: Int? = null,
        override val adEnable: Boolean = false
    ) : ProductState

    // The states that may show products. Products and selection are nullable here.
    sealed interface ProductState : PaymentState {
        val products: ItemList?
        val selected: String?
        val adEnable: Boolean
    }

    // Narrows products and selection to non-null, so states of this type always have a product
    // list and a chosen product.
    sealed interface DiscountedProductState : ProductState {
        val yearlyDiscount: Int?
        override val products: ItemList
        override val selected: String
    }

    // Has the same fields as User and is kept as a separate type so the UI can tell an in-progress
    // purchase apart from browsing.
    data class Purchasing(
        override val products: ItemList,
        override val selected: String,
        override val yearlyDiscount: Int,
        override val adEnable: Boolean
    ) : DiscountedProductState

    data class User(
        override val products: ItemList,
        override val selected: String,
        override val yearlyDiscount: Int,
        override val adEnable: Boolean
    ) : DiscountedProductState

    // A final state that carries no data.
    data object Purchased : PaymentState
}
