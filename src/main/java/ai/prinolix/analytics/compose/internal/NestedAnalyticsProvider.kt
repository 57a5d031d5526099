/*
 * Forwards each event to another AnalyticsProvider after merging a fixed map of global parameters
 * into it.
 */
package ai.prinolix.analytics.compose.internal

import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.analytics.core.models.Event
import ai.prinolix.analytics.core.models.copy
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap

class NestedAnalyticsProvider(
    private val analytics: AnalyticsProvider,
    private val global: ImmutableMap<String, Any>
) : AnalyticsProvider() {

    override fun log(event: Event) {
        // Event parameters are added after the global ones, so on a duplicate key the event's own
        // value wins.
        val nested = event.copy(
            parameters = global.plus(event.parameters).toImmutableMap()
        )
        analytics.log(nested)
    }
}
