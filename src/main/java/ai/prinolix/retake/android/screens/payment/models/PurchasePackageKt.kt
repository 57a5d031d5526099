/*
 * Builds the payment screen's display strings for products: plan names, descriptions and
 * comparison prices. Each function first resolves the product id through PurchasePackage.from, so
 * an unknown id throws before any text is built. Prices come from micros, divided by one million
 * to get currency units.
 */
@file:JvmName("PurchasePackageKt")

package ai.prinolix.retake.android.screens.payment.models

import ai.prinolix.payment.models.Product
import ai.prinolix.payment.models.ProductIdentifier

fun Product.name() = when (PurchasePackage.from(id)) {
    PurchasePackage.WEEKLY -> "Weekly Plan"
    PurchasePackage.YEARLY -> "Annual Plan"
}

fun Product.description() = when (PurchasePackage.from(id)) {
    PurchasePackage.WEEKLY -> "3 Days Trial"
    // Uses the first pricing phase. A null micros prints as null.
    PurchasePackage.YEARLY -> "Only ${price.first().currencyCode} " +
            "${price.first().micros?.let { monthly(it) }} / Month"
}

fun Product.compareDiscount(products: List<Product>): String {
    return when (PurchasePackage.from(id)) {
        PurchasePackage.WEEKLY -> price.last().displayPrice
        PurchasePackage.YEARLY -> {
            // The weekly product's price times 52. For example, 0.99 gives about 51.48 as the
            // yearly comparison.
            val weeklyFactor = factor(products, PurchasePackage.WEEKLY, 52.0)
            "${price.last().currencyCode} $weeklyFactor"
        }
    }
}

fun Product.compareDiscount(percentage: Double): String {
    return when (PurchasePackage.from(id)) {
        PurchasePackage.WEEKLY -> price.last().displayPrice
        PurchasePackage.YEARLY -> {
            // Undoes a percentage discount: 30 at 25 percent gives 30 / 0.75 = 40, and toInt drops
            // any fraction.
            val yearlyOldPrice = calculateOriginalValue(
                price.last().micros!! / 1_000_000.0,
                percentage
            ).toInt()
            "${price.last().currencyCode} $yearlyOldPrice"

        }
    }
}

// Price of the last non-zero pricing phase of the given package, multiplied by factor
private fun factor(
    products: List<Product>,
    type: PurchasePackage,
    factor: Double
): Double {
    // Throws if no product has the package id or if every phase is zero.
    val product = products.first { it.id == type.id }
    val priceScheme = product.price.last { it.micros != 0L }
    val priceMicros = priceScheme.micros!!
    val priceDouble = priceMicros / 1_000_000.0
    return priceDouble * factor
}


/**
 * For example, 47,990,000 micros / 12 / 1,000,000 gives "4.00".
 */
private fun monthly(micros: Long) =
    "%.2f".format(micros / 12.0 / 1000000)

fun PurchasePackage.toProductIdentifier() = ProductIdentifier(id, type)

private fun calculateOriginalValue(finalValue: Double, discountPercentage: Double): Double {
    return finalValue / (1 - discountPercentage / 100)
}
