/*
 * Builds PurchaseViewModel on a billing store and a remote config store created for tests. It then
 * waits up to five seconds for the state to become PurchaseState.User, while a main-thread
 * collector keeps the state flow running and the loop idles the main looper. Finally it checks the
 * yearly product id, the display price of its first pricing scheme and a yearly discount of 40.
 */
package app.screens.discount

import android.app.Application
import android.os.Looper
import app.datastore.Prefs
import app.datastore.createDataStore
import app.entitlements.EntitlementsSaver
import app.entitlements.ProductDetailsLoader
import app.entitlements.ProductsLoader
import app.entitlements.Purchaser
import app.entitlements.YearlyDiscountReader
import app.remoteconfig.createStore
import billing.BillingStore
import billing.createBillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseViewModelTest {
    @Test
    fun showsTheYearlyOfferWithItsDiscount() {
        val context = RuntimeEnvironment.getApplication()
        val store = BillingStore.createBillingClient(context)
        val prefs = Prefs.createDataStore(context, "discount_test")
        val remote = Prefs.createStore()
        val vm = PurchaseViewModel(
            ProductDetailsLoader(store), ProductsLoader(store), Purchaser(store), EntitlementsSaver(prefs),
            DiscountConfigsUseCaseImpl(remote, YearlyDiscountReader(remote)),
        )
        // Collection on the main dispatcher runs on the looper idled below, so the flow advances
        // only while the loop drives it.
        val collector = CoroutineScope(Dispatchers.Main)
        collector.launch { vm.stateFlow.collect {} }
        val start = System.currentTimeMillis()
        while (vm.stateFlow.value !is PurchaseState.User && System.currentTimeMillis() - start < 5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeps briefly so that work off the main thread can finish between idles.
            Thread.sleep(10)
        }
        // Stopped before the assertions so that no collection outlives the test.
        collector.cancel()
        // Fails with a cast error if the five-second wait ended before a User state arrived.
        val offer = vm.stateFlow.value as PurchaseState.User
        assertEquals("yearly_subscription", offer.product.id)
        assertEquals("$29.99", offer.product.pricingSchemes.first().displayPrice)
        assertEquals(40, offer.yearlyDiscount)
    }
}
