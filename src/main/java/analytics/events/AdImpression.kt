/*
 * Builds the ad impression analytics event. The constructor values are copied into a fixed
 * parameter map under the event name vr_ad_impression. The name and parameters properties read
 * back from that wrapped context.
 */
package analytics.events

import di.scope.CategoryMap
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event
import di.scope.Vendor
import kotlinx.collections.immutable.persistentMapOf

data class AdImpression(
    private val platform: String,
    private val unitType: String,
    private val source: String,
    private val sourceInstance: String,
    private val uuid: String,
    override val loggers: List<Vendor> = DefaultLoggers.adImpressionLoggers(),
) : Event {

    /**
     * This is a property initializer, so it runs once at construction. Later reads of name and
     * parameters therefore see the same map.
     */
    private val event = DefaultScopeContext(
        "vr_ad_impression",
        persistentMapOf(
            "ad_platform" to platform,
            "ad_unit_type" to unitType,
            "ad_source" to source,
            "ad_source_instance" to sourceInstance,
            "uuid" to uuid
        ),
        loggers
    )

    override val name: String
        get() = event.name

    override val parameters: CategoryMap
        get() = event.parameters
}
