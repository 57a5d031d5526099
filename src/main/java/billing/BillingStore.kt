package billing

import payment.error.PaymentError
import billing3.ActivityHolder
import billing3.PricingScheme
import billing3.ProductItem
import billing3.PurchaseTransaction
import outcome.Outcome
import catalog.EventRecord
import product.PackageType

/**
 * Handles events touching the Android BillingClient.
 * Provides a friendlier suspend api around the Billing Client
 */
abstract class BillingStore {

    abstract suspend fun purchase(activity: ActivityHolder,
                                  record: EventRecord,
                                  pricing: PricingScheme?,
    ): Outcome<PurchaseTransaction, PaymentError>

    /**
     * Queries user purchased products on the Play Store
     * @return Result with list of purchases otherwise error
     */
    abstract suspend fun queryPurchases(): Outcome<List<PurchaseTransaction>, PaymentError>

    /**
     * Queries details for products available for purchase.
     * @return Result with list of available products otherwise error.
     */
    abstract suspend fun queryProductDetails(products: List<PackageType>
    ): Outcome<List<ProductItem>, PaymentError>

    /**
     * The empty companion lets platform code attach factories as extensions. createBillingClient
     * is then called as BillingStore.createBillingClient(context) without naming the concrete
     * class.
     */
    companion object
}
