package ai.prinolix.android.ads

import ai.prinolix.android.ads.models.AdRevenue
import ai.prinolix.android.ads.models.Reward
import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * A loaded full-screen ad, shown once. [show] reports the reward earned, or the failure, when the ad
 * is closed; [onPaid] is told the paid value of its impression.
 */
abstract class FullScreenAd<out R : Reward> {
    var onPaid: ((AdRevenue) -> Unit)? = null

    abstract fun show(scope: CoroutineScope, activity: Activity, onResult: (Result<R>) -> Unit)

    abstract class RewardedAd : FullScreenAd<Reward>()
}
