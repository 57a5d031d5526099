package app.entitlements

import billing.BillingStore
import billing.createBillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Billing and premium state: one billing client for the app, the store's products and purchases.
 */
val entitlementsModule = module {
    single<BillingStore> { BillingStore.createBillingClient(androidContext()) }
    factory { ProductsLoader(get()) } bind GetEntitlements::class
    factory { ProductDetailsLoader(get()) } bind GetPackages::class
    factory { Purchaser(get()) } bind BuyPackage::class
}
