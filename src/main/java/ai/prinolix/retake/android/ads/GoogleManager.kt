/*
 * Exposes one rewarded ad for the app through AbstractGoogleManager: onInit wraps a rewarded ad
 * for the unit id from string resources in a CacheStrategy, and rewardedAd hands that strategy to
 * the inherited get.
 */
package ai.prinolix.retake.android.ads

import ai.prinolix.android.ads.FullScreenAd
import ai.prinolix.android.ads.google.AbstractGoogleManager
import ai.prinolix.android.ads.google.GoogleRewardedAd
import ai.prinolix.android.ads.models.AdResource
import ai.prinolix.android.ads.strategy.AdDeliveryStrategy
import ai.prinolix.android.ads.strategy.CacheStrategy
import ai.prinolix.retake.R
import android.content.Context

class GoogleManager(
    override val context: Context,
    override val premium: () -> Boolean
) : AbstractGoogleManager() {

    override val debug: Boolean = false

    /**
     * Set only in onInit; rewardedAd before onInit throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardedAdStrategy: AdDeliveryStrategy<GoogleRewardedAd>

    override fun onInit() {
        rewardedAdStrategy = CacheStrategy(
            ad = rewarded(context.getString(R.string.ad_unit_id))
        )
    }

    /**
     * A getter rather than a stored value, so each read calls get again.
     */
    val rewardedAd: AdResource<FullScreenAd.RewardedAd> get() = get(rewardedAdStrategy)
}
