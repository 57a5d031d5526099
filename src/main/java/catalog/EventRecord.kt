package catalog

import billing3.PricingScheme

/**
 * A product the store sells: its store id, its store display name and its prices.
 */
interface EventRecord {
    val id: String
    val name: String
    val pricingSchemes: List<PricingScheme>
}
