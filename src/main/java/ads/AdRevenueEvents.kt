package ads

import analytics.events.AdImpression
import analytics.events.AdRevenue
import di.scope.Event

/**
 * The events of one paid impression: its impression and its revenue, sharing one [uuid].
 */
fun AdAnalyticsReporter.Companion.buildEvents(
    platform: String,
    unitType: String,
    sourceName: String,
    sourceId: String,
    uuid: String,
    value: Double,
    currency: String
): List<Event> = listOf(
    AdImpression(platform, unitType, sourceName, sourceId, uuid),
    AdRevenue(platform, unitType, sourceName, sourceId, value, currency, uuid)
)
