/*
 * Wraps another Analytics instance and forwards each event as a child event whose parameters
 * combine the global category map with the event's own parameters.
 */
package app.misc

import analytics.Analytics
import di.scope.Event
import di.scope.CategoryMap
import di.scope.createChild
import di.scope.toParams

class AnalyticsLogger(
    private val analytics: Analytics,
    private val global: CategoryMap
) : Analytics() {
    override fun log(event: Event) {
        analytics.log(event.createChild(
            parameters = toParams(global + event.parameters)
        ))
    }
}
