package analytics3

import di.scope.CategoryMap
import di.scope.Event

/**
 * A vendor's end of a tracker: events, user properties, errors and super properties.
 */
interface AnalyticsSink {
    fun track(event: Event)

    fun setUserProperty(name: String, value: Any)

    fun logError(params: CategoryMap) {}

    fun registerProperties(properties: CategoryMap)
}
