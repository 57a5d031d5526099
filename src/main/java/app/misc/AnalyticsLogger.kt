package app.misc

import analytics.Analytics
import di.scope.Event
import events.createChild
import params.CategoryMap
import params.toParams

class AnalyticsLogger(
    private val analytics: Analytics,
    private val global: CategoryMap
) : Analytics() {
    override fun track(event: Event) {
        // Each event is forwarded as a child carrying the global parameters plus its own.
        analytics.track(event.createChild(
            parameters = toParams(global + event.parameters)
        ))
    }
}
