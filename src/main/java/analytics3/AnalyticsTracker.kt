/*
 * Adapts AnalyticsSink calls onto one TrackingClient fetched at construction, and passes
 * properties, events and profile values straight through to it.
 */
package analytics3

import android.content.Context
import di.scope.Event
import di.scope.CategoryMap
import tracking.TrackingClient

class AnalyticsTracker(
    context: Context,
    projectToken: String,
    enableDefault: Boolean,
    private val shouldOptOut: Boolean
) : AnalyticsSink {
    /**
     * optOut runs inside apply before the field is assigned, so it comes before any call made
     * through this tracker.
     */
    private val client =
        TrackingClient.getInstance(context, projectToken, enableDefault).apply { if (shouldOptOut) optOut() }

    override fun registerProperties(properties: CategoryMap) {
        client.registerProperties(properties)
    }

    override fun track(event: Event) {
        client.track(event.name, event.parameters)
    }

    override fun setUserProperty(name: String, value: Any) {
        client.profile().set(name, value)
    }
}
