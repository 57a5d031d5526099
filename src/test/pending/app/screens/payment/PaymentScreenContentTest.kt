package app.screens.payment

import ads.GoogleNativeLoader
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.R
import app.discount.parts.DiscountInfo
import app.payment.parts.PaymentScreenContent
import app.providers.DestinationNavigatorLocal
import app.providers.ReshotManagerLocal
import app.purchase.PurchaseIntent
import app.purchase.Period
import app.purchase.toDomain
import billing.BillingStore
import billing.createBillingClient
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.runBlocking
import app.entitlements.ProductDetailsLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import outcome.Success

// Waits in src/test/pending until app/android/utils/ContextUtils.kt (MainActivity) and app/ui/modifiers/LinkModifiers.kt compile.

/** Counts the times the screen goes back. */
private class BackNavigator : DestinationsNavigator by EmptyDestinationsNavigator {
    var ups = 0
    override fun navigateUp(): Boolean { ups++; return true }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class PaymentScreenContentTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    private val navigator = BackNavigator()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val products = runBlocking {
        (ProductDetailsLoader(BillingStore.createBillingClient(app))(
            listOf(Period.YEARLY.toDomain(), Period.WEEKLY.toDomain())
        ) as Success).value.toImmutableList()
    }

    private fun show(content: @Composable () -> Unit) = compose.setContent {
        CompositionLocalProvider(
            DestinationNavigatorLocal provides navigator,
            ReshotManagerLocal provides GoogleNativeLoader(app) { false },
            content = content,
        )
    }

    @Test
    fun paywallListsPlansBuysTheSelectionAndCloses() {
        val actions = mutableListOf<PurchaseIntent>()
        show {
            PaymentScreenContent(PaymentState.User(products, "yearly_subscription", 40, adEnable = true)) { actions += it }
        }
        compose.onNodeWithText("$29.99 / year").assertExists()
        compose.onNodeWithText("Weekly Plan").performClick()
        assertEquals("weekly_subscription", (actions.single() as PurchaseIntent.SelectProduct).product.id)
        compose.onNodeWithText(app.getString(R.string.plan_continue)).performClick()
        assertTrue(actions.toString(), actions.last() is PurchaseIntent.BuyProduct)
        compose.onNodeWithContentDescription("Close Icon").performClick()
        assertEquals(1, navigator.ups)
    }

    @Test
    fun discountOfferShowsTheYearlyPriceAndItsGrossedUpPrice() {
        show { DiscountInfo(androidx.compose.ui.Modifier, products.first(), 40) }
        compose.onNodeWithText("Just USD $29.99/ Year").assertExists()
        compose.onNodeWithText("(USD 49)").assertExists()
    }
}
