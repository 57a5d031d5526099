/*
 * Maps each subscription package to its store product id and product type, and back from an id.
 */
package ai.prinolix.retake.android.screens.payment.models

import ai.prinolix.payment.ProductType

enum class PurchasePackage(val id: String, val type: ProductType) {
    WEEKLY("weekly_subscription", ProductType.SUBS),
    YEARLY("yearly_subscription", ProductType.SUBS);

    companion object {
        /**
         * Matches the exact id string; any other id throws.
         */
        fun from(id: String): PurchasePackage = when (id) {
            WEEKLY.id -> WEEKLY
            YEARLY.id -> YEARLY
            else -> throw IllegalArgumentException("Unknown purchase package id: $id")
        }
    }
}
