/*
 * Forwards each tagged, lazily built log message to AppLogger unchanged.
 */
package analytics

import logging.AppLogger

class ConsoleLogger : Logger {
  override fun log(tag: String, message: () -> String) = AppLogger.log(tag = tag, message = message)
}
