/*
 * Queries current purchases from BillingStore, and invoke delegates to loadProducts.
 */
package app.entitlements

import billing.BillingStore

class ProductsLoader(private val payments: BillingStore) : GetEntitlements {
     suspend fun loadProducts() = payments.queryPurchases()
    override suspend fun invoke() = loadProducts()
}
