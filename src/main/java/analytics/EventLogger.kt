/*
 * Logs each event through the injected Logger; its zero-based counter advances only when the lazy
 * message is built.
 */
package analytics

import di.scope.Event

class EventLogger(
  private val logger: Logger = ConsoleLogger(),
) : Analytics() {
  private var eventCount = 0

  override fun log(event: Event) {
    logger.log("VyroAnalyticsProvider") {
      "Event #${eventCount++}: ${event.name}" +
        "\n\tParameters: ${event.parameters}" +
        "\n\tLoggers: ${event.loggers}"
    }
  }
}
