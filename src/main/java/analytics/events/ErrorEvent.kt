package analytics.events

import di.scope.Event

/**
 * Marks an event that reports an error; trackers route it by this type.
 */
interface ErrorEvent : Event
