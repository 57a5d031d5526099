package analytics.factory

import analytics.Analytics
import analytics.EventLogger

/**
 * The plain analytics used where no other is provided: it writes every event to the console.
 */
operator fun Analytics.Companion.invoke(): Analytics = EventLogger()
