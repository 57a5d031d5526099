/*
 * Adds a create extension on EventForwarder's companion that builds an AnalyticsTracker from the
 * four arguments and wraps it in a forwarder.
 */
package payment.client

import android.content.Context
import app.analytics4.AnalyticsTracker

fun EventForwarder.Companion.create(
    context: Context,
    key: String,
    secret: String,
    isProduction: Boolean
): EventForwarder {
    return EventForwarder(
        AnalyticsTracker(
            context,
            key,
            secret,
            isProduction
        )
    )
}
