/*
 * Loads AdMob rewarded ads for one unit and wraps each in a FullScreenAd. load reports Loaded or
 * Error once through its callback. show runs on the main dispatcher, suspends until the ad closes
 * or fails to show, passes paid events to onPaid, and then reports the earned reward.
 */
package ai.prinolix.android.ads.google

import ai.prinolix.android.ads.FullScreenAd
import ai.prinolix.android.ads.models.AdResource
import ai.prinolix.android.ads.models.AdRevenue
import ai.prinolix.android.ads.models.Reward
import ai.prinolix.android.ads.strategy.AdSource
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd as GmsRewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The AdMob rewarded ads of one unit.
 */
class GoogleRewardedAd(
    private val context: Context,
    private val adUnitId: String
) : AdSource<FullScreenAd.RewardedAd> {

    override fun load(onResult: (AdResource<FullScreenAd.RewardedAd>) -> Unit) {
        GmsRewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: GmsRewardedAd) {
                onResult(AdResource.Loaded(Rewarded(ad)))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // AdResource.Error carries a Throwable, so the load error's code and message go
                // into the exception message.
                onResult(AdResource.Error(IllegalStateException("code: ${error.code}, message: ${error.message}")))
            }
        })
    }

    private class Rewarded(private val ad: GmsRewardedAd) : FullScreenAd.RewardedAd() {
        override fun show(scope: CoroutineScope, activity: Activity, onResult: (Result<Reward>) -> Unit) {
            // Listeners are set and show is called from Dispatchers.Main.
            scope.launch(Dispatchers.Main) {
                // Set by the reward callback while the ad is shown, and read only after the
                // coroutine resumes.
                var reward: Reward? = null
                // Suspends until the ad closes; the isActive checks stop a second resume. The paid
                // value's micros are divided by 1,000,000, so 1,500,000 micros logs 1.5.
                val closed = suspendCancellableCoroutine<Result<Unit>> { cont ->
                    ad.onPaidEventListener = OnPaidEventListener { value ->
                        ad.responseInfo.loadedAdapterResponseInfo?.let { info ->
                            onPaid?.invoke(
                                AdRevenue(
                                    "AdMob", "REWARDED", info.adSourceName, info.adSourceInstanceName,
                                    value.valueMicros / 1000000.0, value.currencyCode
                                )
                            )
                        }
                    }
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            if (cont.isActive) cont.resume(Result.success(Unit))
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            if (cont.isActive) cont.resume(Result.failure(IllegalStateException(error.message)))
                        }
                    }
                    ad.show(activity) { item -> reward = Reward(item.type, item.amount) }
                }
                // A dismissal without an earned reward becomes a failure, and a show failure
                // passes through unchanged. For example, closing the ad early gives the failure
                // "Closed before the reward".
                onResult(closed.mapCatching { reward ?: throw IllegalStateException("Closed before the reward") })
            }
        }
    }
}
