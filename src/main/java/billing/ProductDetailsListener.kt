/*
 * Delivers the result of a product-details query to a suspended coroutine. On OK, each
 * ProductDetails is wrapped in a ProductItem. Any other code is mapped to an error outcome.
 */
package billing

import payment.error.PaymentError
import billing.mapping.toErrorResult
import billing3.ProductItem
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.isActive
import outcome.Outcome
import outcome.Success

class ProductDetailsListener(
    private val continuation: CancellableContinuation<Outcome<List<ProductItem>, PaymentError>>
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        result: BillingResult,
        details: List<ProductDetails>,
    ) {
        // A continuation whose coroutine is no longer active is not resumed, so a late response is
        // discarded.
        if (continuation.context.isActive) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Keeps the order and count of the details returned. queryProductDetails compares
                // this count with the number of products it requested.
                val products = details.map { ProductItem(it) }
                continuation.resume(Success(products))
            } else {
                continuation.resume(result.toErrorResult())
            }
        }
    }
}
