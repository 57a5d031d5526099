/*
 * Implements BillingStore on top of the Play BillingClient. Each public call first connects, then
 * wraps a callback-based BillingClient call in a suspending coroutine. Product and purchase
 * queries use the listener classes for this. A purchase takes two steps. First, launchBillingFlow
 * is started on the IO dispatcher. Then connectAndAwait suspends on purchaseChannel until
 * handlePurchasesUpdated completes it from the update listener, after acknowledging any new
 * purchases. purchaseChannel is the only shared mutable state. It is non-null only while a
 * purchase is waiting, and updates that arrive when it is null are dropped.
 */
package billing

import android.app.Activity
import android.content.Context
import billing.mapping.merge
import billing.mapping.toErrorResult
import billing3.ActivityHolder
import billing3.PricingScheme
import billing3.ProductItem
import billing3.PurchaseTransaction
import billing3.queryPurchasesByToken
import billing3.resolveOfferToken
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.DEVELOPER_ERROR
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import outcome.Failure
import outcome.Outcome
import outcome.Success
import payment.error.PaymentError
import catalog.EventRecord
import product.PackageType

class PlayBillingClient(context: Context): BillingStore() {
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        handlePurchasesUpdated(result, purchases)
    }

    /**
     * Set fresh by connectAndAwait for each purchase and cleared after it. It carries the update
     * result together with the purchase list, or null when the update failed.
     */
    private var purchaseChannel: CompletableDeferred<Pair<BillingResult, List<Purchase>?>>? = null

    private val billingClient = BillingClient
        .newBuilder(context)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    override suspend fun purchase(activity: ActivityHolder,
                                  record: EventRecord,
                                  pricing: PricingScheme?
    ): Outcome<PurchaseTransaction, PaymentError> {
        return purchaseInternal(activity.activity, record, pricing)
    }

    /**
     * Purchases a product on the Play Store
     *
     * @param activity Activity that hosts billing modal
     * @param record Concept with requested pack to purchase
     * @param pricing Pricing used to resolve the offer to purchase
     */
    private suspend fun purchaseInternal(activity: Activity,
                                         record: EventRecord,
                                         pricing: PricingScheme?,
                                         configure: (BillingFlowParams.Builder) -> BillingFlowParams.Builder = { it }
    ): Outcome<PurchaseTransaction, PaymentError> {
        // Throws IllegalArgumentException for any record that is not a ProductItem. After this
        // check, record is smart-cast, so the ProductItem-based calls below compile.
        require(record is ProductItem)
        connect()

        // A failed offer lookup ends the purchase before any billing flow is launched, and its
        // error is returned unchanged.
        val offerToken = when (val tokenResult = record.resolveOfferToken(pricing)) {
            is Success -> tokenResult.value
            is Failure -> return Failure(tokenResult.error)
        }

        val builder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(record.queryPurchasesByToken(offerToken))

        // configure defaults to returning the builder unchanged. Callers can use it to add flow
        // options before build.
        val params = configure(builder).build()

        // launchBillingFlow only reports whether the flow could start. The purchases themselves
        // arrive later through purchasesUpdatedListener, and connectAndAwait waits for them.
        val purchaseResult = connectAndAwait { billingClient.launchBillingFlow(activity, params) }
        val (result, purchases) = purchaseResult

        // A non-OK code here can come from the launch itself, from the update, or from an
        // acknowledgement. All of them are mapped through toErrorResult.
        return if (result.responseCode != OK) {
            result.toErrorResult()
        } else {
            // Returns the first purchase whose product list contains record.id. For example, if
            // the update holds purchases for "a" and "b" and record.id is "b", the purchase for
            // "b" is returned. A null list or no match gives a DEVELOPER_ERROR failure.
            purchases
                ?.firstOrNull { it.products.contains(record.id) }
                ?.let { Success(PurchaseTransaction(purchase = it)) }
                ?: Failure(PaymentError(DEVELOPER_ERROR, "No such Purchase"))
        }
    }

    /**
     * Resumes at once with Success when the client is already ready. Otherwise it starts a
     * connection and lets BillingSetupListener resume, passing it the same flag.
     */
    private suspend fun connect(): Outcome<Unit, Boolean> = suspendCancellableCoroutine { continuation ->

        val listenerCalled = AtomicBoolean(false)

        if (billingClient.isReady) {
            if (!listenerCalled.get() && continuation.context.isActive) {
                listenerCalled.set(true)
                continuation.resume(Success(Unit))
            }
        } else {
            billingClient.startConnection(BillingSetupListener(continuation, listenerCalled))
        }

    }

    /**
     * Each unacknowledged purchase is acknowledged. The first acknowledgement result completes
     * purchaseChannel together with the full purchase list; when all are acknowledged already,
     * the update's own result does. Later complete calls are ignored because a
     * CompletableDeferred completes only once.
     */
    private fun handlePurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == OK) {
            // OK with a null list breaks this method's contract, so it throws
            // IllegalArgumentException.
            require(purchases != null) { "Purchases can't be null in OK state" }
            purchases.forEach {
                // Each unacknowledged purchase gets its own acknowledgement. The callback of that
                // acknowledgement completes the channel with that acknowledgement's result.
                if (!it.isAcknowledged) {
                    val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(it.purchaseToken)
                        .build()
                    billingClient
                        .acknowledgePurchase(acknowledgeParams) { billingResult ->
                            sendPurchaseResult(purchases, billingResult)
                        }
                }
            }
            // Nothing to acknowledge: the purchases go to the waiting purchase as they are.
            if (purchases.all { it.isAcknowledged }) sendPurchaseResult(purchases, result)

        } else {
            // Any non-OK update completes the waiting purchase with that result and no purchases.
            purchaseChannel?.complete(Pair(result, null))
        }
    }
    private fun sendPurchaseResult(purchases: List<Purchase>?, billingResult: BillingResult) {
        // The safe call means an update with no purchase waiting is ignored.
        purchaseChannel?.complete(Pair(billingResult, purchases))
    }

    private suspend fun queryProductDetailsAsync(
        params: QueryProductDetailsParams
    ): Outcome<List<ProductItem>, PaymentError> {
        // ProductDetailsListener resumes this continuation with the mapped result of the query.
        return suspendCancellableCoroutine { continuation ->
            val listener = ProductDetailsListener(continuation)
            billingClient.queryProductDetailsAsync(params, listener)
        }
    }

    /**
     * type is one of the BillingClient.ProductType strings, as queryPurchases passes INAPP or
     * SUBS.
     */
    private suspend fun queryPurchasesByType(type: String): Outcome<List<PurchaseTransaction>, PaymentError> {
        return suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            val listener = PurchasesListener(continuation)
            billingClient.queryPurchasesAsync(params, listener)
        }
    }

    /**
     * Suspends until a purchase update arrives, but only if block returns OK. Otherwise the
     * block's own result is returned with null purchases.
     */
    private suspend fun connectAndAwait(block: suspend () -> BillingResult): Pair<BillingResult, List<Purchase>?> {
        // The deferred is created before block runs, so an update delivered while the flow is
        // launching still finds a channel to complete.
        purchaseChannel = CompletableDeferred()
        val result = withContext(Dispatchers.IO) { block() }
        return if (OK != result.responseCode) {
            // Clearing the channel makes later updates without a waiting purchase go nowhere.
            purchaseChannel = null
            Pair(result, null)
        } else {
            // Suspends until handlePurchasesUpdated or an acknowledgement callback completes the
            // channel.
            val result2 = purchaseChannel!!.await()
            purchaseChannel = null
            result2
        }
    }

    // Public API

    /**
     * Queries user purchased products on the Play Store
     * @return Result with list of purchases otherwise error
     */
    override suspend fun queryPurchases(): Outcome<List<PurchaseTransaction>, PaymentError> {
        connect()

        // The two product types are queried one after the other, and merge combines the outcomes.
        val inappPurchases = queryPurchasesByType(BillingClient.ProductType.INAPP)
        val subsPurchases = queryPurchasesByType(BillingClient.ProductType.SUBS)

        return inappPurchases.merge(subsPurchases)
    }

    /**
     * Queries details for products available for purchase.
     * @return Result with list of available products otherwise error.
     */
    override suspend fun queryProductDetails(products: List<PackageType>
    ): Outcome<List<ProductItem>, PaymentError> {
        connect()
        // Each PackageType becomes a query product, using its id and its type string.
        val productList = products.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.productId)
                .setProductType(it.productType.value)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // Fewer details than requested fails the whole query instead of returning a partial list.
        // For example, 3 products requested and 2 details returned gives a SERVICE_DISCONNECTED
        // failure with "Failed to load products".
        return when (val detailsResult = queryProductDetailsAsync(params)) {
            is Success -> if (detailsResult.value.size != products.size) {
                Failure(PaymentError(SERVICE_DISCONNECTED, "Failed to load products"))
            } else {
                detailsResult
            }
            is Failure -> detailsResult
        }
    }

}
