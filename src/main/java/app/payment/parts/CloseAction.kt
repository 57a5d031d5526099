package app.payment.parts

import ads.GoogleNativeLoader
import analytics.Analytics
import android.app.Activity
import app.metrics.LoadState
import app.ui.ShowableAd
import kotlinx.coroutines.CoroutineScope

/** What leaving the paywall shows a free user: the loader's interstitial, once one has loaded. */
val GoogleNativeLoader.closeAction: LoadState
    get() = getAdLoader()

/** Shows the loaded ad; while none has loaded, leaving shows nothing. */
@Suppress("UNUSED_PARAMETER")
fun LoadState.perform(scope: CoroutineScope, activity: Activity, analytics: Analytics) {
    ((this as? LoadState.Loaded)?.data as? ShowableAd)?.showAd(scope, activity) {}
}
