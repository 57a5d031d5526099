/*
 * Models the payment screen as a closed set of states: loading, purchased, or content carrying a
 * product list, a selected product string and a yearly discount. Error keeps those content fields
 * nullable and defaulted to null, so it can be built whether or not products were loaded, while
 * Success subtypes require all three non-null.
 */
package ai.prinolix.retake.android.screens.payment

import ai.prinolix.payment.models.PaymentError
import ai.prinolix.payment.models.Product
import ai.prinolix.retake.android.vm.State
import kotlinx.collections.immutable.ImmutableList

sealed interface PaymentState : State {
    data object Loading : PaymentState
    data object Purchased : PaymentState

    sealed interface Content : PaymentState {
        val products: ImmutableList<Product>?
        val selected: String?
        val yearlyDiscount: Int?
    }

    data class Error(
        val error: PaymentError,
        override val products: ImmutableList<Product>? = null,
        override val selected: String? = null,
        override val yearlyDiscount: Int? = null
    ) : Content

    sealed interface Success : Content {
        override val products: ImmutableList<Product>
        override val selected: String
        override val yearlyDiscount: Int
    }

    /**
     * Purchasing and User carry identical fields, so only the subtype tells them apart.
     */
    data class Purchasing(
        override val products: ImmutableList<Product>,
        override val selected: String,
        override val yearlyDiscount: Int
    ) : Success

    data class User(
        override val products: ImmutableList<Product>,
        override val selected: String,
        override val yearlyDiscount: Int
    ) : Success
}
