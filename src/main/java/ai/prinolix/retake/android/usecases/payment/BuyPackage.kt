/*
 * Defines the purchase use case as a suspending function type. BuyPackageImpl forwards to
 * Payments.purchase, which logs the request and its result to the given analytics provider.
 */
package ai.prinolix.retake.android.usecases.payment

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.payment.Payments
import ai.prinolix.payment.models.PaymentError
import ai.prinolix.payment.models.Product
import ai.prinolix.payment.models.Transaction
import android.app.Activity
import com.github.michaelbull.result.Result

/** Buys the product through the store, logging the purchase to analytics. */
interface BuyPackage : suspend (Activity, Product, AnalyticsProvider) -> Result<Transaction, PaymentError>

class BuyPackageImpl(private val payments: Payments) : BuyPackage {
    override suspend fun invoke(activity: Activity, product: Product, analytics: AnalyticsProvider) =
        payments.purchase(activity, product, analytics)
}
