package ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/**
 * Loads the native ads of [adUnitId] for the queue, one per call; the revenue events of a shown ad
 * are built by [buildEvents].
 */
class AdAnalyticsReporter(
    private val context: Context,
    private val adUnitId: String
) : AdQueueBuilder {

    override fun invoke(callback: (AdState) -> Unit) {
        com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad -> callback(AdState.Loaded(ad)) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    callback(AdState.Error(error))
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    companion object
}
