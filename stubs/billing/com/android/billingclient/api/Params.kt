// Stand-in for Play Billing's parameter builders (com.android.billingclient.api): plain holders of what the app sets.
package com.android.billingclient.api

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        /**
         * No check: Play Billing's build() throws when no purchase token was set.
         */
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) =
            apply { list = productDetailsParamsList }
        /**
         * Accepts an empty list, which Play Billing's build() rejects.
         */
        fun build() = BillingFlowParams(list)
    }

    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            /**
             * The offer token may stay null here; Play Billing requires it for a subscription
             * product.
             */
            fun build() = ProductDetailsParams(requireNotNull(details) { "ProductDetails is required" }, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {

    class Builder internal constructor() {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        /**
         * Accepts an empty product list, which Play Billing's build() rejects.
         */
        fun build() = QueryProductDetailsParams(list)
    }

    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = ""
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
