package analytics.events

import di.scope.Event

/**
 * Marks an event whose parameters are user properties; trackers route it by this type.
 */
interface ParamsEvent : Event
