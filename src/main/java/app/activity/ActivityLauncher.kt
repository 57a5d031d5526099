/*
 * Buys a product record through the billing store, reporting its product info to analytics first
 * and reusing that result as context when the purchase outcome is tracked.
 */
package app.activity

import analytics.Analytics
import android.app.Activity
import app.analytics.mapping.toEventInfo
import app.analytics.mapping.track
import billing.BillingStore
import billing.purchase
import billing2.trackProductInfo
import billing3.PricingScheme
import billing3.ProductItem
import catalog.EventRecord

suspend fun BillingStore.launch(activity: Activity,
        event: EventRecord, analytics: Analytics, scheme: PricingScheme? = null) = run {
    // Throws IllegalArgumentException before anything is tracked if the record is not a product.
    require(event is ProductItem)
    val ctx = event.toEventInfo().trackProductInfo(analytics)
    purchase(activity, event, scheme).track(analytics, ctx)
}
