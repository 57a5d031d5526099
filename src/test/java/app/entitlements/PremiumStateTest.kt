/*
 * Follows a yearly subscription from purchase to premium status. ProductDetailsLoader finds the
 * yearly product, the billing store buys it, ProductsLoader lists the held purchases and
 * EntitlementsSaver writes them to a preferences store. PremiumFlowProvider and
 * PremiumSnapshotStore then read the premium flag from that store. TestPlayAccount decides whether
 * the purchase counts as paid and is reset after each test.
 */
package app.entitlements

import android.app.Activity
import android.app.Application
import app.datastore.Prefs
import app.datastore.createDataStore
import app.models2.AppTransaction
import app.purchase.Period
import app.purchase.toDomain
import billing.BillingStore
import billing.TestPlayAccount
import billing.createBillingClient
import billing.purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import outcome.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumStateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val store = BillingStore.createBillingClient(context)
    private val prefs = Prefs.createDataStore(context, "premium_state")
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()

    @After
    fun tearDown() = TestPlayAccount.reset()

    /** Buys the yearly plan, then refreshes the stored entitlements as the app does on launch. */
    private fun buyYearlyAndRefresh() = runBlocking {
        // Asks only for the yearly period; the cast to Success and single() fail the test if
        // loading fails or does not return exactly one product.
        val yearly = (ProductDetailsLoader(store)(listOf(Period.YEARLY.toDomain())) as Success).value.single()
        store.purchase(activity, yearly, yearly.pricingSchemes.first())
        val held = (ProductsLoader(store)() as Success).value
        EntitlementsSaver(prefs)(held)
    }

    /**
     * Takes the first value of the premium flow built over the stored entitlements.
     */
    private fun premium() = runBlocking { PremiumFlowProvider(EntitlementsProvider(prefs))().first() }

    @Test
    fun unpaidPurchaseLeavesTheUserFree() {
        buyYearlyAndRefresh()
        // TestPlayAccount.paid is left unset in this test, and with that purchase stored the
        // premium flag reads false.
        assertFalse(premium())
    }

    @Test
    fun paidPurchaseTurnsPremiumOnAndStoresItsFields() = runBlocking {
        TestPlayAccount.paid = true
        buyYearlyAndRefresh()
        assertTrue(premium())
        // The saved entitlements are a JSON list stored under the entitlements key, decoded back
        // here into AppTransaction values.
        val stored = Json.decodeFromString<List<AppTransaction>>((prefs.fetchString("entitlements") as Success).value)
        assertEquals("token-yearly_subscription", stored.single().token)
        assertEquals("GPA.0001", stored.single().id)
        assertEquals(1, stored.single().quantity)
        assertEquals(1700000000000L, stored.single().time)
        // The snapshot reads the entitlements on its own scope, so it may still report false right
        // after it is built.
        val snapshot = PremiumSnapshotStore(EntitlementsProvider(prefs), CoroutineScope(Dispatchers.Default))
        val waited = System.currentTimeMillis()
        // Polls every 10 ms for up to five seconds until the snapshot reports premium.
        while (!snapshot() && System.currentTimeMillis() - waited < 5_000) Thread.sleep(10)
        assertTrue(snapshot())
    }
}
