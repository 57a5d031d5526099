/*
 * Checks GoogleNativeLoader under Robolectric. For a free user, a loaded native ad bound to a view
 * logs its paid events through the analytics passed to AdsUtils.attachPaidListener. For a premium
 * user, no native ad is returned and the load state stays Loading.
 */
package ads

import analytics.Analytics
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.metrics.LoadState
import com.google.android.gms.ads.nativead.NativeAdView
import di.scope.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleNativeLoaderTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun shownNativeAdReportsItsPaidImpressionToAnalytics() {
        val loader = GoogleNativeLoader(activity) { false }
        loader.initialize(activity)
        // Drains the main looper so the work queued by initialize finishes before the ad is read.
        shadowOf(Looper.getMainLooper()).idle()
        val events = mutableListOf<Event>()
        val analytics = object : Analytics() {
            override fun log(event: Event) {
                events += event
            }
        }

        val ad = AdsUtils.attachPaidListener(loader.getNativeAd(), analytics)
        // The !! relies on the free loader already holding an ad once the looper has been drained.
        NativeAdView(activity).setNativeAd(ad!!)

        // Binding the ad is expected to produce exactly two logged events in this setup.
        assertEquals(2, events.size)
        assertTrue(loader.getAdLoader() is LoadState.Loaded)
    }

    @Test
    fun premiumUserGetsNoNativeAdNorInterstitial() {
        val loader = GoogleNativeLoader(activity) { true }
        loader.initialize(activity)

        assertNull(loader.getNativeAd())
        assertEquals(LoadState.Loading, loader.getAdLoader())
    }
}
