/*
 * Forwards a product-details query for the given package types to BillingStore, and invoke behaves
 * the same way.
 */
package app.entitlements

import billing.BillingStore
import product.PackageType

class ProductDetailsLoader(private val payments: BillingStore) : GetPackages {
    suspend fun fetchProductDetails(products: @JvmSuppressWildcards List<PackageType>) = payments.queryProductDetails(products)
    override suspend fun invoke(products: List<PackageType>) = fetchProductDetails(products)
}
