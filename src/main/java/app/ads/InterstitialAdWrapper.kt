/*
 * Wraps a loaded Google interstitial so a coroutine can show it and report the result through a
 * callback. InterstitialLoader starts the load when it is constructed and exposes the outcome as a
 * LoadState. On success it wraps the ad in InterstitialAdWrapper, and the private constructor
 * leaves the loader as the only way to get one. showAd then suspends while the ad is on screen,
 * and afterwards calls onResume on the main thread.
 */
package app.ads

import android.app.Activity
import app.action.PendingAction
import app.ads2.FullScreenCallback
import app.ads2.createLoadedAdapterCallback
import app.ads2.DefaultOnPaidListener
import app.ads2.toException
import app.metrics.LoadState
import app.metrics.ShowState
import app.ads2.replaceWith
import app.ui.AdLoader
import app.ui.ShowableAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class InterstitialAdWrapper private constructor(
    private val ad: InterstitialAd,
) : ShowableAd, PendingAction by PendingAction.PendingActionImpl("INTERSTITIAL".lowercase()) {

    override fun showAd(scope: CoroutineScope, activity: Activity, onResume: (Result<ShowState>) -> Unit) {
        scope.launch(Dispatchers.Main) {
            // Stays suspended until FullScreenCallback, which is given cont, ends the suspension.
            suspendCancellableCoroutine<Any?> { cont ->
                ad.onPaidEventListener = DefaultOnPaidListener(ad.responseInfo)
                ad.fullScreenContentCallback = FullScreenCallback(
                    createLoadedAdapterCallback(ad.responseInfo),
                    cont
                )
                ad.show(activity)
            }
        }.invokeOnCompletion { cause ->
            scope.launch(Dispatchers.Main) {
                // cause is null when the show coroutine completed normally; otherwise it holds
                // that coroutine's exception or a CancellationException. Either Result goes
                // through replaceWith with ShowState.Shown before it reaches onResume.
                onResume(
                    (if (cause != null) Result.failure<Unit>(cause) else Result.success(Unit))
                        .replaceWith(ShowState.Shown)
                )
            }
        }
    }

    class InterstitialLoader(activity: Activity, id: String) : AdLoader {
        /**
         * Starts as Loading and stays that way until one of the load callbacks replaces it.
         */
        private var _result: LoadState = LoadState.Loading
        init {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activity, id, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        _result = LoadState.Loaded(InterstitialAdWrapper(interstitialAd))
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        _result = LoadState.Error(adError.toException())
                    }
                }
            )
        }
        /**
         * Backed by _result, which the load callbacks also write, so a value a caller assigns
         * before the load finishes is overwritten by the callback.
         */
        override var result: LoadState
            get() = _result
            set(value) { _result = value }
    }
}
