/*
 * Starts a purchase of one product through the launch extension on BillingStore, passing along the
 * activity and analytics it needs.
 */
package app.entitlements

import android.app.Activity
import analytics.Analytics
import app.activity.launch
import billing.BillingStore
import catalog.EventRecord

class Purchaser(private val payments: BillingStore) : BuyPackage {
    override suspend fun purchase(
        activity: Activity,
        product: EventRecord,
        analytics: Analytics,
    ) = payments.launch(activity, product, analytics)
}
