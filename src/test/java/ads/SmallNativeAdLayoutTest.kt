/*
 * Binds a hand-made NativeAd into the small native ad layout. It then checks the headline text,
 * that binding fires the ad's paid listener exactly once, and that the icon view is left
 * invisible.
 */
package ads

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeAdSmallBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallNativeAdLayoutTest {
    @Test
    fun boundAdShowsItsHeadlineAndReportsItsPaidImpression() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = NativeAdSmallBinding.inflate(LayoutInflater.from(activity))
        val ad = NativeAd("Hello ad", "unit")
        var paid = 0
        // The listener is set before bind, so a count of 1 shows that bind itself triggers one
        // paid event.
        ad.setOnPaidEventListener { paid++ }
        SmallNativeAdLayout.bind(binding, ad)
        assertEquals("Hello ad", binding.headline.text.toString())
        assertEquals(1, paid)
        assertEquals(android.view.View.INVISIBLE, binding.icon.visibility)
    }
}
