package ai.prinolix.android.ads.google

import ai.prinolix.android.ads.models.AdResource
import ai.prinolix.android.ads.strategy.AdDeliveryStrategy
import ai.prinolix.android.ads.strategy.AdSource
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * AdMob for one app: [initialize] starts the SDK once and lets the subclass set up its ads in
 * [onInit]; [get] hands out an ad unless the user is premium.
 */
abstract class AbstractGoogleManager {
    abstract val context: Context
    abstract val premium: () -> Boolean
    abstract val debug: Boolean

    private var initialized = false

    fun initialize(activity: Activity) {
        if (initialized) return
        initialized = true
        MobileAds.initialize(context)
        onInit()
    }

    protected abstract fun onInit()

    protected fun rewarded(adUnitId: String): GoogleRewardedAd =
        GoogleRewardedAd(context, if (debug) TEST_REWARDED_UNIT else adUnitId)

    @Suppress("UNCHECKED_CAST")
    fun <A> get(strategy: AdDeliveryStrategy<AdSource<A>>): AdResource<A> =
        if (premium()) AdResource.Error(IllegalStateException("No ads for premium users"))
        else strategy.next() as AdResource<A>

    companion object {
        /** Google's sample rewarded unit, used in debug. */
        const val TEST_REWARDED_UNIT = "ca-app-pub-3940256099942544/5224354917"
    }
}
