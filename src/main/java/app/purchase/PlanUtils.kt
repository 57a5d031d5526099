/*
 * Derives plan display text from an EventRecord. The Period looked up from the record id chooses
 * the title and price label, and the trial badge depends on whether any pricing scheme shows
 * "Free".
 */
package app.purchase

import catalog.EventRecord
import product.PackageType
import resources.R

fun EventRecord.getTrialBadgeRes(): Int =
    if (hasFreeTrial()) R.string.plan_start_free_trial else R.string.plan_continue

// Price before the given percentage discount was applied.
private fun grossUpPrice(originalPrice: Double, discountPercent: Double): Double =
    originalPrice / (1 - discountPercent / 100)

fun EventRecord.formatPriceLabel(yearlyDiscount: Double): String = when (Period.fromId(id)) {
    // Shows the first pricing scheme's display price exactly as given.
    Period.WEEKLY -> pricingSchemes.first().displayPrice
    Period.YEARLY -> {
        // With micros 29_990_000 and a discount of 40, this gives 29.99 / 0.6 ≈ 49.98. toInt then
        // truncates it to 49, so the label reads, for example, "USD 49". A null micros throws
        // here.
        val priceWithoutDiscount = grossUpPrice(pricingSchemes.first().micros!! / 1_000_000.0, yearlyDiscount)
        "${pricingSchemes.first().currencyCode} ${priceWithoutDiscount.toInt()}"
    }
}

/**
 * Trial detection is a plain text match on each display price, so it depends on the exact wording
 * "Free".
 */
fun EventRecord.hasFreeTrial(): Boolean = pricingSchemes.any { price ->
    price.displayPrice.contains("Free")
}

fun EventRecord.getPlanTitle(): String = when (Period.fromId(id)) {
    Period.WEEKLY -> "Weekly Plan"
    Period.YEARLY -> "Annual Plan"
}
fun Period.toDomain(): PackageType = PackageType(this.productId, this.productType)
