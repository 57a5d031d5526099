package app.entitlements

import billing.BillingStore

class ProductDetailsLoader(private val payments: BillingStore) : GenerationMode{
    suspend fun fetchProductDetails(products: @JvmSuppressWildcards List<String>) = payments.queryProductDetails(products)
    override suspend fun invoke(products: List<String>) = fetchProductDetails(products)
}
