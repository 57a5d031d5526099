package billing

import android.app.Activity
import android.content.Context
import billing3.ActivityHolder
import billing3.PricingScheme
import catalog.EventRecord

// Android specific
suspend fun BillingStore.purchase(activity: Activity,
                                  record: EventRecord,
                                  pricing: PricingScheme?
) = purchase(ActivityHolder(activity), record, pricing)

// Android
fun BillingStore.Companion.createBillingClient(context: Context): BillingStore =
    PlayBillingClient(context)
