/*
 * Attaches revenue logging to an ad resource. When the resource holds a loaded full-screen ad, its
 * onPaid hook is set, so each paid impression logs one vr_ad_revenue event with platform, unit
 * type, source, source instance, estimated value and currency.
 */
package ai.prinolix.android.ads.analytics

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.analytics.core.models.DefaultEvent
import ai.prinolix.android.ads.FullScreenAd
import ai.prinolix.android.ads.models.AdResource
import kotlinx.collections.immutable.persistentMapOf

/**
 * Logs the paid value of a loaded ad's impression to [analytics]; other resources pass unchanged.
 */
fun <T : FullScreenAd<*>> AdResource<T>.withAnalytics(analytics: AnalyticsProvider): AdResource<T> {
    if (this is AdResource.Loaded) {
        // Replaces any onPaid handler set before, so only the last withAnalytics call on the same
        // ad logs.
        data.onPaid = { revenue ->
            analytics.log(
                DefaultEvent(
                    "vr_ad_revenue",
                    persistentMapOf(
                        "ad_platform" to revenue.platform,
                        "ad_unit_type" to revenue.unitType,
                        "ad_source" to revenue.source,
                        "ad_source_instance" to revenue.sourceInstance,
                        "estimated_revenue" to revenue.value,
                        "currency" to revenue.currency
                    )
                )
            )
        }
    }
    return this
}
