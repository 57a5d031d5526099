package analytics.events

import bs.a_2
import bs.d_2
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event

data class ScreenView(
    private val source: String,
) : Event {

    /**
     * Loggers are always screenViewLoggers(). Unlike the other events, a caller cannot pass their
     * own.
     */
    private val event = DefaultScopeContext(
        "screen_view",
        a_2.c("source" to source),
        DefaultLoggers.screenViewLoggers()
    )

    override val loggers: List<EventLogger>
        get() = event.loggers

    override val name: String
        get() = event.name

    override val parameters: d_2
        get() = event.parameters
}
