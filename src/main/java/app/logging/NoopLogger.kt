/*
 * Discards every message it receives, and its filter level is NONE.
 */
package app.logging

class NoopLogger : Logger(LogLevel.NONE) {
    override fun log(level: LogLevel, msg: String) = Unit
}
