/*
 * Checks GoogleManager's rewarded ad under Robolectric. For a free user, showing the loaded ad
 * earns a reward of 1 and reports revenue with unit type REWARDED through onPaid. Another ad is
 * loaded afterwards. Once the premium check turns true, the rewarded ad reads as an error.
 */
package ai.prinolix.retake.android.ads

import ai.prinolix.android.ads.models.AdResource
import ai.prinolix.android.ads.models.AdRevenue
import ai.prinolix.android.ads.models.Reward
import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun rewardedAdShowEarnsTheRewardAndReportsThePaidValue() {
        val manager = GoogleManager(activity) { false }
        manager.initialize(activity)

        val ad = (manager.rewardedAd as AdResource.Loaded).data
        val paid = mutableListOf<AdRevenue>()
        ad.onPaid = { paid += it }
        var result: Result<Reward>? = null
        ad.show(CoroutineScope(Dispatchers.Main), activity) { result = it }
        // show runs in a Dispatchers.Main scope, which under Robolectric uses the paused main
        // looper. Idling the looper lets the reward and paid callbacks run before result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, result!!.getOrThrow().amount)
        assertEquals("REWARDED", paid.single().unitType)
        // the next request finds the following ad already loaded
        assertTrue(manager.rewardedAd is AdResource.Loaded)
    }

    @Test
    fun premiumUserGetsNoAd() {
        var premium = false
        val manager = GoogleManager(activity) { premium }
        manager.initialize(activity)
        // Flipped only after initialize, so the test expects the premium check to be consulted
        // when rewardedAd is read.
        premium = true

        assertTrue(manager.rewardedAd is AdResource.Error)
    }
}
