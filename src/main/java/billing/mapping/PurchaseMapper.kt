package billing.mapping

import billing3.ProductResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * Mapper to convert product details into the domain model
 * Mapeador para converter os detalhes do produto no modelo de domínio
 */
fun ProductDetails.toProductResult(): ProductResult {
    val purchases = when (productType) {
        BillingClient.ProductType.INAPP -> {
            ProductResult.InApp(toPurchaseList(oneTimePurchaseOfferDetails))
        }
        else -> {
            ProductResult.Subs(subscriptionOfferDetails ?: emptyList())
        }
    }

    return purchases
}

fun toPurchaseList(purchase: ProductDetails.OneTimePurchaseOfferDetails?): List<ProductDetails.OneTimePurchaseOfferDetails> =
        if (purchase != null) listOf(purchase) else emptyList()
