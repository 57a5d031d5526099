package product

import billing.ProductType

/**
 * Names a product to ask the store for: its id and whether it is a subscription or a one-time product.
 */
data class PackageType(val productId: String, val productType: ProductType)
