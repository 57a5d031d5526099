/*
 * Loads AdMob native ads for AbstractGoogleManager and hands them out one at a time. onInitialized
 * sets consent, then builds an AdQueue fed by an AdAnalyticsReporter and a TaskPool made from the
 * ad factory. getNativeAd takes ads from that queue, and getAdLoader reports the pool's load
 * state.
 */
package ads

import android.content.Context
import app.ads.AbstractGoogleManager
import app.metrics.LoadState
import com.google.android.gms.ads.nativead.NativeAd
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import pool.Pool
import pool.TaskPool
import res.R

class GoogleNativeLoader(private val context: Context, private val premium: () -> Boolean) : AbstractGoogleManager() {

    /**
     * Both stay null until onInitialized runs.
     */
    private var adQueue: AdQueue? = null
    private var loader: Pool? = null
    /**
     * Never assigned in this class, so isTestMode() reports false.
     */
    private var consent = false

    override fun isAdsDisabled(): () -> Boolean {
        return premium
    }

    override fun context(): Context {
        return context
    }

    override fun isTestMode(): Boolean {
        return consent
    }

    /**
     * Consent is set before the AdQueue is built, because its constructor calls the builder for
     * both slots right away.
     */
    override fun onInitialized() {
        AdsUtils.initConsent(context())

        setupConsent()

        // The reporter is passed to AdQueue as its builder, which supplies the ad states.
        val analytics = AdAnalyticsReporter(context(), context().getString(R.string.native_ad_unit_id))
        adQueue = AdQueue(analytics)
        val factory = adFactory(context().getString(R.string.ad_unit_id))
        loader = TaskPool(1, factory)
    }

    fun getAdLoader(): LoadState {
        return loadState(loader)
    }

    fun getNativeAd(): NativeAd? {
        // Null before onInitialized() has run or while no slot has loaded an ad.
        return adQueue?.takeLoadedAd() as NativeAd?
    }

    private fun setupConsent() {
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
        VunglePrivacySettings.setCCPAStatus(true)
        val metaDataAds = MetaData(context())
        metaDataAds.set("privacy.consent", true)
        metaDataAds.set("gdpr.consent", true)
        metaDataAds.commit()
    }
}
