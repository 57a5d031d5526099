/*
 * Builds a screen_view event with a single source parameter. It delegates loggers, name and
 * parameters to the wrapped context.
 */
package analytics.events

import di.scope.CategoryMap
import di.scope.DefaultLoggers
import di.scope.DefaultScopeContext
import di.scope.Event
import di.scope.Vendor
import kotlinx.collections.immutable.persistentMapOf

data class ScreenView(
    private val source: String,
) : Event {

    /**
     * Loggers come only from the default list here; unlike the ad events, callers cannot pass
     * their own.
     */
    private val event = DefaultScopeContext(
        "screen_view",
        persistentMapOf("source" to source),
        DefaultLoggers.screenViewLoggers()
    )

    override val loggers: List<Vendor>
        get() = event.loggers

    override val name: String
        get() = event.name

    override val parameters: CategoryMap
        get() = event.parameters
}
