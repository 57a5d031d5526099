// Stand-in for Play Billing's BillingClient (com.android.billingclient.api): a store on this device that lists the
// app's two subscriptions, answers every purchase unpaid (the user cancels) and owns no purchase, unless a
// PlayAccount is registered (tests only). Listeners are called at once, on the calling thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    var isReady: Boolean = false
        private set

    /**
     * Connects at once and answers OK on the calling thread; Play Billing binds to the Play Store
     * asynchronously and can fail to connect.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    /**
     * Answers from the fixed catalogue below, on the calling thread.
     */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) return listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        val details = params.productList.mapNotNull { asked ->
            catalogue.firstOrNull { it.productId == asked.productId && it.productType == asked.productType }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), details)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), mutableListOf())
        val owned = PlayAccount.current()?.owned().orEmpty().filter { purchase ->
            purchase.products.any { id -> catalogue.any { it.productId == id && it.productType == params.productType } }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.toMutableList())
    }

    /**
     * Shows no purchase screen: the listener hears the PlayAccount outcome before this returns,
     * whereas Play Billing reports it after the user acts in its UI.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return result(BillingResponseCode.SERVICE_DISCONNECTED)
        val productId = params.productDetailsParamsList.firstOrNull()?.productDetails?.productId
            ?: return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy")
        val purchase = PlayAccount.current()?.buy(productId)
        if (purchase == null) {
            listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The user did not pay"), null)
        } else {
            listener?.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
        }
        return result(BillingResponseCode.OK)
    }

    /**
     * Ignores the token and answers OK while connected; Play Billing acknowledges that purchase
     * with Google.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        listener.onAcknowledgePurchaseResponse(
            result(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)
        )
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * A no-op; Play Billing's build() throws unless this was called.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        private fun result(code: Int, message: String = "") =
            BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

        private fun subscription(id: String, name: String, plan: String, price: String, micros: Long, period: String) =
            ProductDetails(
                productId = id,
                productType = ProductType.SUBS,
                name = name,
                oneTimePurchaseOfferDetails = null,
                subscriptionOfferDetails = listOf(
                    ProductDetails.SubscriptionOfferDetails(
                        basePlanId = plan,
                        offerId = null,
                        offerToken = "$id:$plan",
                        pricingPhases = ProductDetails.PricingPhases(
                            listOf(
                                ProductDetails.PricingPhase(
                                    price, micros, "USD", period, 0, ProductDetails.RecurrenceMode.INFINITE_RECURRING
                                )
                            )
                        ),
                    )
                ),
            )

        /** The products this store sells: the app's weekly and yearly subscriptions. */
        private val catalogue = listOf(
            subscription("weekly_subscription", "Weekly Premium", "weekly", "$4.99", 4_990_000, "P1W"),
            subscription("yearly_subscription", "Yearly Premium", "yearly", "$29.99", 29_990_000, "P1Y"),
        )
    }
}
