/*
 * Builds a PaywallViewModel from the real entitlement classes over a BillingStore whose purchases
 * come from TestPlayAccount. It then checks the view model's state through listing, an unpaid
 * purchase and a failed entitlement check. The store answers on other threads, so each step polls
 * with until, which idles Robolectric's main looper until a condition holds. A collector launched
 * by paywall() keeps a subscriber on the state for the whole test, and tearDown cancels it and
 * resets the account. Analytics events are captured into events, so a test can wait for the
 * purchase to be logged.
 */
package app.screens.payment

import android.app.Activity
import android.app.Application
import android.os.Looper
import analytics.Analytics
import app.ads.AdsConfig
import app.analytics5.AnalyticsEvent
import app.ads.AdsConfigs
import app.datastore.Prefs
import app.datastore.createDataStore
import app.entitlements.EntitlementsProvider
import app.entitlements.EntitlementsSaver
import app.entitlements.GetEntitlements
import app.entitlements.PremiumFlowProvider
import app.entitlements.ProductDetailsLoader
import app.entitlements.ProductsLoader
import app.entitlements.Purchaser
import app.entitlements.YearlyDiscountReader
import app.purchase.PurchaseIntent
import app.remoteconfig.createStore
import app.screens.discount.UpdateIapVisibilityCountImpl
import billing.BillingStore
import billing.TestPlayAccount
import billing.createBillingClient
import di.scope.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import outcome.Failure
import payment.error.PaymentError

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = BillingStore.createBillingClient(context)
    private val prefs = Prefs.createDataStore(context, "paywall_test")
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val events = mutableListOf<Event>()
    private val analytics = object : Analytics() {
        override fun log(event: Event) { events += event }
    }
    /**
     * Scope for the state collectors started by paywall(). It runs on the main dispatcher, so its
     * work only advances while until idles the main looper.
     */
    private val collector = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        collector.cancel()
        TestPlayAccount.reset()
    }

    private fun paywall(entitlements: GetEntitlements = ProductsLoader(store)) = PaywallViewModel(
        ProductDetailsLoader(store), entitlements, Purchaser(store), EntitlementsSaver(prefs),
        YearlyDiscountReader(Prefs.createStore()), AdsConfig { AdsConfigs() }, UpdateIapVisibilityCountImpl(prefs),
    ).also { vm -> collector.launch { vm.state.collect {} } }

    /** Runs the main looper until [done] holds (the store answers on other threads). */
    private fun until(done: () -> Boolean) {
        // Polls every 10 ms for at most 5 seconds, about 500 rounds, and stops as soon as done()
        // is true.
        val start = System.currentTimeMillis()
        while (!done() && System.currentTimeMillis() - start < 5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Checking once more after the loop turns a timeout into an assertion failure, instead of
        // letting the test go on with the wrong state.
        assertTrue(done())
    }

    @Test
    fun listsBothProductsWithPricesAndSelectsYearly() {
        val vm = paywall()
        until { vm.state.value is PaymentState.User }
        val state = vm.state.value as PaymentState.User
        assertEquals(listOf("yearly_subscription", "weekly_subscription"), state.products.map { it.id })
        assertEquals(listOf("$29.99", "$4.99"), state.products.map { it.pricingSchemes.first().displayPrice })
        assertEquals("yearly_subscription", state.selected)
        // 40 is the discount read through YearlyDiscountReader from Prefs.createStore(). The
        // discount screen test in PaywallJobTest expects the same 40% OFF.
        assertEquals(40, state.yearlyDiscount)
    }

    @Test
    fun continuingUnpaidKeepsTheUserFree() {
        val vm = paywall()
        until { vm.state.value is PaymentState.User }
        vm.onAction(PurchaseIntent.BuyProduct(activity, analytics))
        // With the account unpaid, TestPlayAccount.buy returns null. Waiting for the Purchase
        // analytics event gives the purchase flow time to finish before the state is read.
        until { events.any { it is AnalyticsEvent.Purchase } }
        assertTrue(vm.state.value is PaymentState.User)
        // A fresh PremiumFlowProvider over the same prefs sees whatever EntitlementsSaver wrote.
        // False means nothing marked the user premium.
        assertFalse(runBlocking { PremiumFlowProvider(EntitlementsProvider(prefs))().first() })
    }

    @Test
    fun failedEntitlementCheckLeavesPurchasing() {
        // With paid set, buy returns a purchase. The flow is then expected to reach
        // GetEntitlements, which this test replaces with one that always fails.
        TestPlayAccount.paid = true
        var checked = false
        val vm = paywall(object : GetEntitlements {
            override suspend fun invoke() = Failure(PaymentError(6, "no purchases")).also { checked = true }
        })
        until { vm.state.value is PaymentState.User }
        vm.onAction(PurchaseIntent.BuyProduct(activity, analytics))
        // Waiting for checked alone is not enough, because the state may still be Purchasing right
        // after the check. The test also waits for it to leave that state before asserting User.
        until { checked && vm.state.value !is PaymentState.Purchasing }
        assertTrue(vm.state.value is PaymentState.User)
    }
}
