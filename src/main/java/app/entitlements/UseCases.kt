package app.entitlements

import analytics.Analytics
import android.app.Activity
import app.entities.Image
import app.entities.Watermark
import app.models2.AppTransaction
import app.result.ResultError
import catalog.EventRecord
import billing3.ProductItem
import billing3.PurchaseTransaction
import kotlinx.coroutines.flow.Flow
import outcome.Outcome
import payment.error.PaymentError
import product.PackageType

/** The store's products for the given ids. */
interface GetPackages {
    suspend operator fun invoke(products: List<PackageType>): Outcome<List<ProductItem>, PaymentError>
}

/** The purchases the store account holds now. */
interface GetEntitlements {
    suspend operator fun invoke(): Outcome<List<PurchaseTransaction>, PaymentError>
}

/** Premium, as it changes. */
interface PremiumFlowUseCase {
    operator fun invoke(): Flow<Boolean>
}

/** Premium, read at once without waiting. */
interface PremiumSnapshotSource {
    operator fun invoke(): Boolean
}

/** The yearly discount in whole percent. */
interface GetYearlyDiscount {
    suspend operator fun invoke(): Int
}

/** The stored entitlements, as they change. */
interface EntitlementsSource {
    operator fun invoke(): Flow<Outcome<List<AppTransaction>, Throwable>>
}

/**
 * The premium rule: any held purchase makes the user premium. Play lists only the subscriptions
 * that are still running, and nothing stored (null) means free.
 */
fun List<AppTransaction>?.isActive(): Boolean = !isNullOrEmpty()

/** Stores the given purchases as the entitlements; true when written. */
interface SaveEntitlementsUseCase {
    suspend operator fun invoke(list: List<PurchaseTransaction>): Boolean
}

/** Buys the product through the store, logging the purchase to analytics. */
interface BuyPackage {
    suspend fun purchase(activity: Activity, product: EventRecord, analytics: Analytics): Outcome<PurchaseTransaction, PaymentError>
}

/** Saves the image to the device's pictures; premium users get no watermark. */
interface SaveImageUseCase {
    suspend operator fun invoke(image: Image, watermark: Watermark?): Outcome<Unit, ResultError>
}
