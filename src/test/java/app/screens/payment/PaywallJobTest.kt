package app.screens.payment

import ai.prinolix.retake.android.App
import ai.prinolix.retake.android.AppRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import destinations.DiscountScreenDestination
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PaywallJobTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun paywallBuysTheSelectedPlanUnpaidAndTheUserStaysFree() {
        app.toHome()
        app.compose.onNodeWithText("PRO").performClick()
        app.waitForText("$29.99 / year")

        app.compose.onNodeWithText("Weekly Plan").performClick()
        app.compose.onNodeWithText("Continue").performClick()
        // Billing answers unpaid: the plans show again.
        app.waitForText("$29.99 / year")

        app.compose.onNodeWithContentDescription("Close Icon").performClick()
        app.waitForText("Try now")
        app.compose.onNodeWithText("PRO").assertExists()
    }

    @Test
    fun discountScreenOffersTheYearlyPlanAtItsDiscount() {
        app.toHome()
        app.open(DiscountScreenDestination)
        app.waitForText("Just USD $29.99/ Year")
        app.compose.onNodeWithText("(USD 49)").assertExists()
        app.waitForText("40% OFF")

        app.compose.onNodeWithText("Continue").performClick()
        app.waitForText("Just USD $29.99/ Year")
        app.compose.onNodeWithContentDescription("close").performClick()
        app.waitForText("Try now")
    }
}
