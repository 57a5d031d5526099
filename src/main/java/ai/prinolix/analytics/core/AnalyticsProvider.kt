package ai.prinolix.analytics.core

import ai.prinolix.analytics.core.models.Event

/**
 * An analytics sink: every event logged through it goes to [log].
 */
abstract class AnalyticsProvider {
    abstract fun log(event: Event)

    companion object
}
