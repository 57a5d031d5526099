/*
 * Delivers the result of a purchases query to a suspended coroutine. On OK, each Purchase is
 * wrapped in a PurchaseTransaction. Any other code is mapped to an error outcome.
 */
package billing

import payment.error.PaymentError
import billing.mapping.toErrorResult
import billing3.PurchaseTransaction
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.isActive
import outcome.Outcome
import outcome.Success

class PurchasesListener(private val continuation: CancellableContinuation<Outcome<List<PurchaseTransaction>, PaymentError>>
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        result: BillingResult,
        purchases: MutableList<Purchase>,
    ) {
        // A response that arrives after the coroutine is no longer active is ignored instead of
        // resuming it.
        if (continuation.context.isActive) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // An empty purchase list gives Success with an empty list, not an error.
                val items = purchases.map { PurchaseTransaction(it) }
                continuation.resume(Success(items))
            } else {
                continuation.resume(result.toErrorResult())
            }
        }
    }
}
