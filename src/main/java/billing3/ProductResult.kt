package billing3

import com.android.billingclient.api.ProductDetails

/**
 * The offers of one product: one-time offers for INAPP products, subscription offers otherwise.
 */
sealed class ProductResult {
    data class InApp(val value: List<ProductDetails.OneTimePurchaseOfferDetails>) : ProductResult()
    data class Subs(val value: List<ProductDetails.SubscriptionOfferDetails>) : ProductResult()
}
