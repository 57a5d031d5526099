/*
 * Exercises the billing layer directly, with no screens, against BillingStore.createBillingClient,
 * whose purchases come from TestPlayAccount. products() loads yearly, then weekly details. The
 * tests check prices and price labels, an unpaid purchase, and a paid purchase that is already
 * acknowledged. Purchases run inside withTimeout, so one that never completes fails after five
 * seconds instead of hanging. tearDown resets TestPlayAccount because its flags and held purchases
 * are shared across tests.
 */
package billing

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.entitlements.ProductDetailsLoader
import app.entitlements.ProductsLoader
import app.entitlements.Purchaser
import analytics.Analytics
import analytics.events.SubscriptionEvent
import di.scope.Event
import app.purchase.Period
import app.purchase.formatPriceLabel
import app.purchase.toDomain
import com.android.billingclient.api.BillingClient.BillingResponseCode
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import outcome.Failure
import outcome.Success

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayBillingClientTest {
    private val store = BillingStore.createBillingClient(ApplicationProvider.getApplicationContext())
    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()

    @After
    fun tearDown() = TestPlayAccount.reset()

    /**
     * The cast throws, and so fails the test, if loading returns a Failure instead of a Success.
     */
    private fun products() = runBlocking {
        val result = ProductDetailsLoader(store)(listOf(Period.YEARLY.toDomain(), Period.WEEKLY.toDomain()))
        (result as Success).value
    }

    @Test
    fun listsBothSubscriptionsWithPrices() {
        val products = products()
        assertEquals(listOf("yearly_subscription", "weekly_subscription"), products.map { it.id })
        assertEquals(listOf("$29.99", "$4.99"), products.map { it.pricingSchemes.first().displayPrice })
        // Play prices are given in micros, a millionth of the currency unit: 29.99 × 1,000,000 =
        // 29,990,000.
        assertEquals(29_990_000L, products.first().pricingSchemes.first().micros)
    }

    @Test
    fun yearlyLabelShowsThePriceBeforeTheDiscount() {
        val (yearly, weekly) = products()
        // At 40 percent off, a yearly price of 29.99 stands for 29.99 / 0.6 ≈ 49.98 before the
        // discount. The expected label is USD 49. The weekly plan keeps its plain display price.
        assertEquals("USD 49", yearly.formatPriceLabel(40.0))
        assertEquals("$4.99", weekly.formatPriceLabel(40.0))
    }

    @Test
    fun purchaseEndsUnpaidAndNothingIsOwned() = runBlocking {
        val yearly = products().first()
        val logged = mutableListOf<Event>()
        val analytics = object : Analytics() { override fun log(event: Event) { logged += event } }
        val result = withTimeout(5_000) { Purchaser(store).purchase(activity, yearly, analytics) }
        // TestPlayAccount.buy returned null. The purchase is expected to end as a Failure carrying
        // USER_CANCELED, with a SubscribeErrorEvent as the last event logged.
        assertEquals(BillingResponseCode.USER_CANCELED, (result as Failure).error.code)
        assertTrue(logged.last() is SubscriptionEvent.SubscribeErrorEvent)
        // Nothing was bought, so TestPlayAccount holds no purchase and the owned list comes back
        // empty.
        assertEquals(Success(emptyList<Any>()), ProductsLoader(store)())
    }

    @Test
    fun paidPurchaseAlreadyAcknowledgedReturns() = runBlocking {
        TestPlayAccount.paid = true
        TestPlayAccount.acknowledged = true
        val weekly = products().last()
        val result = withTimeout(5_000) { store.purchase(activity, weekly, weekly.pricingSchemes.first()) }
        // The order id and the token come from the JSON that TestPlayAccount builds, whose token
        // is token- plus the product id. That purchase is also added to its held list, which
        // ProductsLoader reads back as the single owned item.
        assertEquals("GPA.0001", (result as Success).value.orderId)
        val owned = (ProductsLoader(store)() as Success).value
        assertTrue(owned.single().purchaseToken == "token-weekly_subscription")
    }
}
