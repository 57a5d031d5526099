package app.purchase

import billing.ProductType

/**
 * The two plans the paywall sells, with their store product ids.
 */
enum class Period(val productId: String, val productType: ProductType) {
    WEEKLY("weekly_subscription", ProductType.SUBS),
    YEARLY("yearly_subscription", ProductType.SUBS);

    companion object {
        /**
         * Any id other than the two listed throws.
         */
        fun fromId(id: String): Period = when (id) {
            WEEKLY.productId -> WEEKLY
            YEARLY.productId -> YEARLY
            else -> throw IllegalArgumentException("Unknown plan id: $id")
        }
    }
}
