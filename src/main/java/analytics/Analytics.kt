package analytics

import di.scope.Event

/**
 * An analytics sink: every event the app logs goes through [log].
 */
abstract class Analytics {
    abstract fun log(event: Event)

    companion object
}
