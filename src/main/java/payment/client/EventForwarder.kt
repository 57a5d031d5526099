/*
 * Adapts the Analytics base to an AnalyticsApi delegate. dispatch checks the event against
 * per-class actions and passes that event's fields to the matching delegate tracking method. The
 * empty companion object is where the create extension in ClientFactory.kt attaches.
 */
package payment.client

import analytics.Analytics
import analytics.events.AdRevenueEvent
import analytics.events.SubscriptionEvent
import app.analytics4.AnalyticsApi
import di.scope.ClassAction
import di.scope.Event
import di.scope.runActionsFor

class EventForwarder(private val delegate: AnalyticsApi) : Analytics() {
    // Forwards each supported event type to the delegate tracker.
    override fun dispatch(event: Event) {
        // SubscribeSuccessEvent goes to trackSubscribeSuccess, and AdRevenueEvent goes to
        // trackAdRevenue.
        event.runActionsFor(
            ClassAction(SubscriptionEvent.SubscribeSuccessEvent::class) { e ->
                delegate.trackSubscribeSuccess(
                    e.currency,
                    e.price,
                    e.purchaseType,
                    e.orderId
                )
            },
            ClassAction(AdRevenueEvent::class) { e ->
                delegate.trackAdRevenue(
                    e.platform,
                    e.currency,
                    e.estimatedRevenue
                )
            },
        )
    }

    companion object
}
