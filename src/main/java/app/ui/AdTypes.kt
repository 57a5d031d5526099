package app.ui

import android.app.Activity
import android.content.Context
import app.metrics.Impression
import app.metrics.LoadState
import app.metrics.Revenue
import app.metrics.ShowState
import kotlinx.coroutines.CoroutineScope

/**
 * A loaded ad; its listeners hear of each impression and each paid value.
 */
interface Content : Identifiable {
    fun addImpressionListener(listener: (Impression) -> Unit) = queuePrimary { listener(it as Impression) }
    fun addRevenueListener(listener: (Revenue) -> Unit) = queueSecondary { listener(it as Revenue) }
}

/**
 * A loaded full-screen ad; [showAd] reports when the ad is closed.
 */
interface ShowableAd : Content {
    fun showAd(scope: CoroutineScope, activity: Activity, onResume: (Result<ShowState>) -> Unit)
}

/**
 * Work whose [state] tells whether its result is ready.
 */
interface Task {
    val state: LoadState
}

/**
 * An ad load; its state is the load's result.
 */
interface AdLoader : Task {
    var result: LoadState
    override val state: LoadState get() = result
}

/**
 * What an activity-bound factory makes: an ad load.
 */
typealias Screen = AdLoader

/**
 * The app's ad setup: whether ads are off (premium), the context, and the test mode.
 */
abstract class AdManager {
    abstract fun isAdsDisabled(): () -> Boolean
    abstract fun context(): Context
    abstract fun isTestMode(): Boolean
}
