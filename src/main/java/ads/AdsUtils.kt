/*
 * Marks privacy consent as given for the Vungle and Unity SDKs, and forwards AdMob native ad
 * revenue to analytics. attachPaidListener registers a paid callback on a non-null ad, and each
 * callback builds events with AdAnalyticsReporter and logs every one.
 */
package ads

import analytics.Analytics
import android.content.Context
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAd
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import java.util.UUID

object AdsUtils {

    fun initConsent(context: Context) {
        setConsent(context)
    }

    /**
     * Gives GDPR and CCPA consent to Vungle and writes the same consent into Unity metadata, which
     * is saved by commit.
     */
    private fun setConsent(context: Context) {
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0")
        VunglePrivacySettings.setCCPAStatus(true)
        val metaData = MetaData(context)
        metaData.set("gdpr.consent", true)
        metaData.set("privacy.consent", true)
        metaData.commit()
    }

    fun attachPaidListener(ad: NativeAd?, analytics: Analytics): NativeAd? {
        ad?.setOnPaidEventListener { adValue ->
            sendPaidEvent(ad, analytics, adValue)
        }
        // Returns the same ad, or null, so the call can be chained.
        return ad
    }

    private fun sendPaidEvent(
        ad: NativeAd?,
        analytics: Analytics,
        adValue: AdValue
    ) {
        // Not null here, because the listener is only registered on a non-null ad.
        val responseInfo = ad!!.responseInfo
        val loadedAdapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
        // Without adapter response info, nothing is logged for this paid event.
        if (loadedAdapterResponseInfo != null) {
            val adSourceName: String = loadedAdapterResponseInfo.getAdSourceName()
            val adSourceId: String = loadedAdapterResponseInfo.getAdSourceInstanceId()
            // A fresh id for each paid event.
            val id = UUID.randomUUID().toString()
            // Converts micros to currency units: 2500000 micros gives 2.5.
            val value = adValue.getValueMicros() / 1000000.0
            val currency: String = adValue.getCurrencyCode()
            val events = AdAnalyticsReporter.buildEvents(
                "AdMob",
                "NATIVE_ADVANCED",
                adSourceName,
                adSourceId, id, value, currency
            )
            for (event in events) {
                analytics.log(event)
            }
        }
    }
}
