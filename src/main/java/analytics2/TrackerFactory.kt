package analytics2

import android.content.Context

/**
 * Cria instancia de AnalyticsTracker
 */
fun AnalyticsTracker.Companion.create(
        context: Context,
        token: String,
        forwardAll: Boolean,
        optedOut: Boolean = false,
        trackAutomaticEvents: Boolean = false
): AnalyticsTracker = AnalyticsTracker(
        delegate = analytics3.AnalyticsTracker(context, token, trackAutomaticEvents, optedOut),
        forwardAll = forwardAll
)
