/*
 * Sends analytics events for this tracker's vendor to a logger: screen views only when forwarding
 * is on, parameter events as user properties that changed, error events never, and all others
 * always.
 */
package app.analytics2

import analytics.Analytics
import analytics.events.ErrorEvent
import analytics.events.ParamsEvent
import analytics.events.ScreenView as ScreenViewEvent
import app.analytics3.AnalyticsLogger
import di.scope.Event
import di.scope.Vendor
import di.scope.hasAncestor

class AnalyticsTracker(
    private val delegate: AnalyticsLogger,
    private val forwardEvents: Boolean
) : Analytics() {

    /**
     * Holds the last value sent for each property key for the tracker's lifetime, so an unchanged
     * value is skipped even when it arrives in a later event.
     */
    private val lastValues = mutableMapOf<String, Any?>()

    constructor(forwardEvents: Boolean)
            : this(AnalyticsLogger(), forwardEvents)

    override fun log(event: Event) {
        if (event.loggers.contains(vendor) == false) {
            return
        }

        when {
            // The branches are checked in order, so an event that descends from more than one of
            // these types takes the first match.
            event.hasAncestor(ScreenViewEvent::class) -> {
                if (forwardEvents) {
                    delegate.logEvent(event)
                }
            }
            event.hasAncestor(ParamsEvent::class) -> {
                // Only properties whose value changed are sent again.
                event.parameters.forEach { (key, value) ->
                    if (lastValues[key] != value) {
                        lastValues[key] = value
                        delegate.setUserProperty(key, value)
                    }
                }
            }
            // Error events are not forwarded.
            event.hasAncestor(ErrorEvent::class) -> Unit
            else -> delegate.logEvent(event)
        }
    }

    val vendor: Vendor
        get() = Vendor.FIREBASE
}
