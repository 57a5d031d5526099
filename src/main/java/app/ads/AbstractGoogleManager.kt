/*
 * Sets up Google Mobile Ads once the user's consent step finishes, unless ads are disabled, and
 * then hands control to the subclass through onInitialized. initialize must run first, because it
 * stores the activity that adFactory later passes, with the unit id, to deferCall to build an
 * InterstitialLoader.
 */
package app.ads

import android.app.Activity
import app.ads.InterstitialAdWrapper.InterstitialLoader
import app.ui.AdManager
import app.ui.deferCall
import com.google.android.gms.ads.MobileAds
import consent.ConsentManager
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractGoogleManager : AdManager() {

    private lateinit var _activity: Activity
    /**
     * Used as a plain Boolean through the AtomicBoolean delegate operators, and set to true only
     * inside initializeMobileAds.
     */
    private var initialized by AtomicBoolean(false)
    private var consentForm : ConsentManager? = null

    fun initialize(activity: Activity) {
        if (!isAdsDisabled().invoke()) {
            // Consent granted or a form error: either way the setup runs only once.
            fun initialized() {
                if (initialized) return
                _activity = activity
                initializeMobileAds()
                onInitialized()
            }
            consentForm = ConsentManager(context()).apply {
                requestConsent(activity, { initialized() }, { initialized() })
            }
        }
    }
    /**
     * Reads _activity, so calling this before a consent callback has run the setup throws
     * UninitializedPropertyAccessException.
     */
    protected fun adFactory(id: String) = deferCall(
        ::InterstitialLoader,
        _activity,
        // Google's sample interstitial unit, used in test mode
        if (isTestMode()) "ca-app-pub-3940256099942544/1033173712" else id
    )

    protected abstract fun onInitialized()

    private fun initializeMobileAds() {
        MobileAds.initialize(context())
        initialized = true
    }

    companion object
}
