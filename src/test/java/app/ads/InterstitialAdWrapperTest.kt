/*
 * Checks that an interstitial ad taken from a TaskPool reports the expected results once shown on
 * the main looper: a Shown result, exactly one impression of unit type interstitial and exactly
 * one paid value in USD. It also checks that the pool holds a loaded ad again afterwards. The
 * listeners are attached before showAd, so callbacks fired during the show land in the lists.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.metrics.Impression
import app.metrics.LoadState
import app.metrics.Revenue
import app.metrics.ShowState
import app.ui.ShowableAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pool.TaskPool

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdWrapperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun pooledInterstitialShowReportsImpressionAndPaidValue() {
        // The pool builds each entry with a new InterstitialLoader for this activity and ad unit.
        val pool = TaskPool(1) { InterstitialAdWrapper.InterstitialLoader(activity, "unit-1") }
        val ad = (pool.get() as LoadState.Loaded).data as ShowableAd
        val impressions = mutableListOf<Impression>()
        val revenues = mutableListOf<Revenue>()
        ad.addImpressionListener { impressions += it }
        ad.addRevenueListener { revenues += it }

        var shown: Result<ShowState>? = null
        ad.showAd(CoroutineScope(Dispatchers.Main), activity) { shown = it }
        // showAd runs on a Dispatchers.Main scope, which Robolectric runs on the paused main
        // looper. Idling the looper runs the show and its listener callbacks, so shown is set
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ShowState.Shown, shown!!.getOrThrow())
        assertEquals("interstitial", impressions.single().unitType)
        assertEquals("USD", revenues.single().currency)
        // the handed-out ad was replaced by a fresh load
        assertTrue(pool.get() is LoadState.Loaded)
    }
}
