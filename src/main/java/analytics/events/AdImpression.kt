package analytics.events

import bs.a_2
import bs.d_2
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event

data class AdImpression(
    private val platform: String,
    private val unitType: String,
    private val source: String,
    private val sourceInstance: String,
    private val uuid: String,
    override val loggers: List<EventLogger> = DefaultLoggers.adImpressionLoggers(),
) : Event {

    /**
     * Built once when the event is constructed. Name and parameters are read from it, so later
     * changes elsewhere are not reflected.
     */
    private val event = DefaultScopeContext(
        "vr_ad_impression",
        a_2.c(
            "ad_platform" to platform,
            "ad_unit_type" to unitType,
            "ad_source" to source,
            "ad_source_instance" to sourceInstance,
            "uuid" to uuid
        ),
        loggers
    )

    /**
     * Always the fixed "vr_ad_impression" event name.
     */
    override val name: String
        get() = event.name

    override val parameters: d_2
        get() = event.parameters
}
