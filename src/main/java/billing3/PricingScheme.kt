/*
 * Holds one price phase of a product; plan, offer and billing fields stay null for in-app items.
 */
package billing3

data class PricingScheme(
    val displayPrice: String,
    val planId: String?,
    val offerToken: String?,
    val offerId: String?,
    val micros: Long?,
    val currencyCode: String?,
    private val billingPeriod: String?,
    private val billingCycleCount: Int?,
    private val recurrenceMode: Int?
)
