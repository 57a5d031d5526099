/*
 * Holds two intents, selecting a product and buying it. BuyProduct carries the Activity and
 * Analytics that a purchase needs alongside the selected product.
 */
package app.purchase

import android.app.Activity
import analytics.Analytics
import catalog.EventRecord

sealed interface PurchaseIntent {
    data class SelectProduct(val product: EventRecord) : PurchaseIntent
    data class BuyProduct(val activity: Activity, val analytics: Analytics) : PurchaseIntent
}
