package ai.prinolix.payment.models

import billing3.PricingScheme

/** A product to ask the store for. */
typealias ProductIdentifier = product.PackageType

/** A failed billing call: the store's response code and message. */
typealias PaymentError = payment.error.PaymentError

/** A product the store sells: its id, store display name and prices (one per pricing phase). */
interface Product {
    val id: String
    val name: String
    val price: List<PricingScheme>
}

/** A purchase the store account holds. */
data class Transaction(
    val token: String,
    val id: String,
    val json: String,
    val quantity: Int,
    val time: Long,
)
