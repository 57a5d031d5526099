/*
 * Drives the whole app through its paywall screens as a user would, on a 360 by 800 dp screen, and
 * checks what billing was asked for and what the screen shows next. Each test opens a paywall from
 * Home, presses Continue and waits until TestPlayAccount has recorded the product id. Because the
 * account answers unpaid, the plans are expected to show again. Closing the paywall must then land
 * on Home, recognised by its Try now text.
 */
package app.screens.payment

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import billing.TestPlayAccount
import destinations.DiscountScreenDestination
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w360dp-h800dp")
class PaywallJobTest {
    @get:Rule
    val app = AppRule()

    /**
     * TestPlayAccount keeps the asked list and the paid flag in its companion object, which
     * outlives each test, so both are cleared after every test.
     */
    @After
    fun tearDown() = TestPlayAccount.reset()

    /** Waits until billing has been asked to buy [productId]. */
    private fun waitForPurchaseOf(productId: String) = app.compose.waitUntil(15_000) { productId in TestPlayAccount.asked }

    @Test
    fun paywallBuysTheSelectedPlanUnpaidAndTheUserStaysFree() {
        app.toHome()
        app.compose.onNodeWithText("PRO").performClick()
        app.waitForText("$29.99 / year")

        // Yearly is the plan selected first, so Weekly must be picked before the purchase is
        // expected as weekly_subscription.
        app.compose.onNodeWithText("Weekly Plan").performClick()
        app.compose.onNodeWithText("Continue").performClick()
        // Billing is asked for the selected plan and answers unpaid: the plans show again.
        waitForPurchaseOf("weekly_subscription")
        app.waitForText("$29.99 / year")

        app.compose.onNodeWithContentDescription("Close Icon").performClick()
        app.waitForText("Try now")
        // PRO still on Home means the unpaid answer left the user free.
        app.compose.onNodeWithText("PRO").assertExists()
    }

    @Test
    fun discountScreenOffersTheYearlyPlanAtItsDiscount() {
        app.toHome()
        app.open(DiscountScreenDestination)
        app.waitForText("Just USD $29.99/ Year")
        // USD 49 is the yearly price before the 40 percent discount, the same label
        // formatPriceLabel gives in PlayBillingClientTest.
        app.compose.onNodeWithText("(USD 49)").assertExists()
        app.waitForText("40% OFF")

        app.compose.onNodeWithText("Continue").performClick()
        waitForPurchaseOf("yearly_subscription")
        app.waitForText("Just USD $29.99/ Year")
        app.compose.onNodeWithContentDescription("close").performClick()
        app.waitForText("Try now")
    }
}
