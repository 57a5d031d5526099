/*
 * Maps the LoadState from observeChanges to a text callback; a loaded ad is also logged as an
 * impression and shown, with its show result passed on as text.
 */
package ads

import android.app.Activity
import app.ui.ShowableAd
import app.analytics5.AnalyticsEvent
import app.binding.observeChanges
import app.metrics.LoadState
import analytics.Analytics
import kotlinx.coroutines.CoroutineScope

fun LoadState.handleResult(
    scope: CoroutineScope,
    activity: Activity,
    analytics: Analytics,
    action: (String) -> Unit = {}
) {
    when (val result = observeChanges(analytics)) {
        is LoadState.Error -> action(result.error.stackTraceToString())
        is LoadState.Loaded -> {
            // Loaded must hold a ShowableAd; any other value makes this cast throw.
            val ad = result.data as ShowableAd
            analytics.log(AnalyticsEvent.AdMobImpression(ad.type))
            ad.showAd(scope, activity) { loadResult ->
                action(loadResult.toString())
            }
        }
        // Only this branch hops to the UI thread; the other two call action on the caller's
        // thread.
        LoadState.Loading -> activity.runOnUiThread {
            action("Loading...")
        }
    }
}
