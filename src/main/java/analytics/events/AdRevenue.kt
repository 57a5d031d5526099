package analytics.events

import bs.a_2
import bs.d_2
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event

data class AdRevenue (
    val platform: String,
    private val unitType: String,
    private val source: String,
    private val sourceInstance: String,
    val estimatedRevenue: Double,
    val currency: String,
    private val uuid: String,
    override val loggers: List<EventLogger> = DefaultLoggers.revenueLoggers()
) : Event {

    /**
     * Built once at construction. estimated_revenue stays a Double, while the other values are
     * strings.
     */
    private val event = DefaultScopeContext(
        "vr_ad_revenue",
        a_2.c(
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

    /**
     * Name and parameters come from the prebuilt event, not the constructor values.
     */
    override val name: String
        get() = event.name

    override val parameters: d_2
        get() = event.parameters
}
