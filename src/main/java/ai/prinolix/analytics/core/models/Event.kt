/*
 * Defines the analytics event: a name with its parameters, a plain DefaultEvent, and an infix that
 * hands an event to a provider.
 */
package ai.prinolix.analytics.core.models

import ai.prinolix.analytics.core.AnalyticsProvider
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * An analytics event: a name and its parameters.
 */
interface Event {
    val name: String
    val parameters: ImmutableMap<String, Any>
}

class DefaultEvent(
    override val name: String,
    override val parameters: ImmutableMap<String, Any> = persistentMapOf(),
) : Event {
    override fun toString(): String = "Event($name, $parameters)"
}

/**
 * Always returns a DefaultEvent, whatever the receiver's own Event type.
 */
fun Event.copy(
    name: String = this.name,
    parameters: ImmutableMap<String, Any> = this.parameters,
): Event = DefaultEvent(name, parameters)

infix fun Event.loggedBy(analytics: AnalyticsProvider) = analytics.log(this)
