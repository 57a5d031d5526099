/*
 * Builds the ad revenue analytics event under the name vr_ad_revenue. It holds the ad platform,
 * unit type, source, source instance and uuid fields plus estimated revenue and currency. The name
 * and parameters properties delegate to one wrapped context.
 */
package analytics.events

import di.scope.CategoryMap
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event
import di.scope.Vendor
import kotlinx.collections.immutable.persistentMapOf

data class AdRevenue (
    val platform: String,
    private val unitType: String,
    private val source: String,
    private val sourceInstance: String,
    val estimatedRevenue: Double,
    val currency: String,
    private val uuid: String,
    override val loggers: List<Vendor> = DefaultLoggers.revenueLoggers()
) : Event {

    /**
     * estimatedRevenue goes into the map as a Double, so the map mixes String and Double values.
     */
    private val event = DefaultScopeContext(
        "vr_ad_revenue",
        persistentMapOf(
            "ad_platform" to platform,
            "ad_unit_type" to unitType,
            "ad_source" to source,
            "ad_source_instance" to sourceInstance,
            "estimated_revenue" to estimatedRevenue,
            "currency" to currency,
            "uuid" to uuid
        ),
        loggers
    )

    override val name: String
        get() = event.name

    override val parameters: CategoryMap
        get() = event.parameters
}
