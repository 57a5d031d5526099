/*
 * Runs PaywallChoice for three paywall showings, using a discount config whose visibilityCount is
 * set per test. The test records each choice and then counts a showing through
 * UpdateIapVisibilityCountImpl, with both sharing one store.
 */
package app.screens.discount

import android.app.Application
import app.datastore.Prefs
import app.datastore.createDataStore
import app.models2.DiscountConfigs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallChoiceTest {
    private val prefs = Prefs.createDataStore(RuntimeEnvironment.getApplication(), "paywall_choice")

    /** The choice after each paywall showing, for an offer set to take over after [offerAfter] showings. */
    private fun choices(offerAfter: Int): List<Boolean> = runBlocking {
        val choice = PaywallChoice(prefs, object : GetDiscountConfigsUseCase {
            override suspend fun invoke() = DiscountConfigs(discountPercentage = 40, visibilityCount = offerAfter)
        })
        val shown = UpdateIapVisibilityCountImpl(prefs)
        // Each choice is read before the showing count rises. With offerAfter 2 the counts seen
        // are 0, 1 and 2, and the third answer is the first false.
        List(3) { choice().also { shown(false) } }
    }

    @Test
    fun paywallUntilTheConfiguredShowingsThenTheDiscountOffer() {
        assertEquals(listOf(true, true, false), choices(offerAfter = 2))
    }

    @Test
    fun withoutAConfiguredCountAlwaysThePaywall() {
        // A count of zero never switches, so all three choices stay true.
        assertEquals(listOf(true, true, true), choices(offerAfter = 0))
    }
}
