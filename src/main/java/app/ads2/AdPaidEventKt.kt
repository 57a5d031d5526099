/*
 * Builds PendingAction callbacks that report AdMob impressions and paid revenue for the ad source
 * that served an ad. Both read ResponseInfo.loadedAdapterResponseInfo and do nothing when it is
 * null. Impressions go to primary and revenue goes to secondary.
 */
package app.ads2

import app.action.PendingAction
import app.metrics.Impression
import app.metrics.Revenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

/**
 * Returns a lambda rather than reporting at once, so the impression is sent only when the caller
 * invokes it.
 */
fun PendingAction.createLoadedAdapterCallback(
    info: ResponseInfo
): () -> Unit = {

    info.loadedAdapterResponseInfo?.run {

        val impression = Impression(
            "AdMob",
            type,
            adSourceName,
            adSourceInstanceName
        )

        primary?.invoke(impression)

    }

}

fun PendingAction.DefaultOnPaidListener(
    info: ResponseInfo
) = OnPaidEventListener { adValue ->

    reportPaidEvent(info, adValue)

}

private fun PendingAction.reportPaidEvent(
    responseInfo: ResponseInfo, adValue: AdValue
) {

    responseInfo.loadedAdapterResponseInfo?.run {

        // Micros are divided by one million, so a valueMicros of 1,500,000 is reported as 1.5 in
        // adValue.currencyCode.
        val revenue = Revenue(
            "AdMob",
            type,
            adSourceName,
            adSourceInstanceName,
            adValue.valueMicros / 1000000.0,
            adValue.currencyCode
        )

        secondary?.invoke(revenue)

    }

}
