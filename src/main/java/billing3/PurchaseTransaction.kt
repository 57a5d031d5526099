/*
 * Exposes selected fields of a billing Purchase as read-through properties.
 */
package billing3

import com.android.billingclient.api.Purchase

data class PurchaseTransaction(private val purchase: Purchase) {
    /**
     * Throws NullPointerException when the purchase has no order id.
     */
    val orderId: String
        get() = purchase.orderId!!

    val originalJson: String
        get() = purchase.originalJson

    val purchaseState: Int
        get() = purchase.purchaseState

    val quantity: Int
        get() = purchase.quantity

    val purchaseTime: Long
        get() = purchase.purchaseTime

    val purchaseToken: String
        get() = purchase.purchaseToken
}
