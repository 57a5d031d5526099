/*
 * Puts the billing store behind Payments: product queries, purchases and entitlement queries. A
 * purchase logs a Request event, then a Success or Error event. StorePayments turns the store's
 * Outcome values into Result values. It wraps each ProductItem in a StoreProduct, which purchase
 * unwraps again, so only products that getProducts returned can be bought.
 */
package ai.prinolix.payment

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.analytics.core.defaults.DefaultAnalyticsEvent.Purchase
import ai.prinolix.analytics.core.models.loggedBy
import ai.prinolix.payment.models.PaymentError
import ai.prinolix.payment.models.Product
import ai.prinolix.payment.models.ProductIdentifier
import ai.prinolix.payment.models.Transaction
import android.app.Activity
import android.content.Context
import billing.BillingStore
import billing.createBillingClient
import billing.purchase
import billing3.ProductItem
import billing3.PurchaseTransaction
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import outcome.Failure
import outcome.Outcome
import outcome.Success

/**
 * The store: its products, buying one, and the purchases the account holds.
 */
interface Payments {
    suspend fun getProducts(identifiers: List<ProductIdentifier>): Result<List<Product>, PaymentError>

    /** Logs the request, then its success or error, to [analytics]. */
    suspend fun purchase(activity: Activity, product: Product, analytics: AnalyticsProvider): Result<Transaction, PaymentError>

    suspend fun getEntitlements(): Result<List<Transaction>, PaymentError>

    companion object
}

/** Payments over the device's billing client. */
fun Payments.Companion.instance(context: Context): Payments =
    StorePayments(BillingStore.createBillingClient(context))

private class StorePayments(private val store: BillingStore) : Payments {

    // Shows a store item as a Product; price reads the item's pricing schemes, one per phase.
    private class StoreProduct(val item: ProductItem) : Product {
        override val id get() = item.id
        override val name get() = item.name
        override val price get() = item.pricingSchemes
    }

    override suspend fun getProducts(identifiers: List<ProductIdentifier>): Result<List<Product>, PaymentError> =
        store.queryProductDetails(identifiers).toResult { items -> items.map(::StoreProduct) }

    // The analytics fields use only the first pricing scheme, and first() throws on a product that
    // has no schemes.
    override suspend fun purchase(activity: Activity, product: Product, analytics: AnalyticsProvider): Result<Transaction, PaymentError> {
        // Plan, trial (a zero price), price in currency units and currency, as the app's own launch helper logs them.
        val pricing = product.price.first()
        // A null micros value does not count as a trial here, though it is priced as 0.
        val trial = pricing.micros == 0L
        // Converts micros to currency units: 4,990,000 micros gives 4.99.
        val price = (pricing.micros ?: 0L) / 1_000_000.0
        val currency = pricing.currencyCode.orEmpty()
        Purchase.Request(product.name, trial, price, currency) loggedBy analytics
        // The cast throws ClassCastException for any Product that getProducts did not build.
        return when (val result = store.purchase(activity, (product as StoreProduct).item, null)) {
            is Success -> Ok(result.value.toTransaction()).also {
                // The Success event carries the store's order id and is logged after the Ok result
                // is built.
                Purchase.Success(product.name, trial, price, currency, result.value.orderId) loggedBy analytics
            }
            is Failure -> Err(result.error).also {
                // A failed purchase logs the store's response code.
                Purchase.Error(product.name, trial, price, currency, result.error.code) loggedBy analytics
            }
        }
    }

    override suspend fun getEntitlements() =
        store.queryPurchases().toResult { purchases -> purchases.map { it.toTransaction() } }

    private fun PurchaseTransaction.toTransaction() =
        Transaction(purchaseToken, orderId, originalJson, quantity, purchaseTime)

    // Maps a Success value through map into Ok and passes a Failure's error unchanged into Err.
    private inline fun <V, R> Outcome<V, PaymentError>.toResult(map: (V) -> R): Result<R, PaymentError> =
        when (this) {
            is Success -> Ok(map(value))
            is Failure -> Err(error)
        }
}
