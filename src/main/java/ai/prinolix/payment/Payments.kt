package ai.prinolix.payment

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

    suspend fun purchase(activity: Activity, product: Product): Result<Transaction, PaymentError>

    suspend fun getEntitlements(): Result<List<Transaction>, PaymentError>

    companion object
}

/** Payments over the device's billing client. */
fun Payments.Companion.instance(context: Context): Payments =
    StorePayments(BillingStore.createBillingClient(context))

private class StorePayments(private val store: BillingStore) : Payments {

    private class StoreProduct(val item: ProductItem) : Product {
        override val id get() = item.id
        override val name get() = item.name
        override val price get() = item.pricingSchemes
    }

    override suspend fun getProducts(identifiers: List<ProductIdentifier>): Result<List<Product>, PaymentError> =
        store.queryProductDetails(identifiers).toResult { items -> items.map(::StoreProduct) }

    override suspend fun purchase(activity: Activity, product: Product) =
        store.purchase(activity, (product as StoreProduct).item, product.price.first()).toResult { it.toTransaction() }

    override suspend fun getEntitlements() =
        store.queryPurchases().toResult { purchases -> purchases.map { it.toTransaction() } }

    private fun PurchaseTransaction.toTransaction() =
        Transaction(purchaseToken2, orderId, originalJson2, quantity, purchaseTime)

    private inline fun <V, R> Outcome<V, PaymentError>.toResult(map: (V) -> R): Result<R, PaymentError> =
        when (this) {
            is Success -> Ok(map(value))
            is Failure -> Err(error)
        }
}
