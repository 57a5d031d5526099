/*
 * Passes messages to the subclass's log only when isLoggable allows their level, and logLazy also
 * skips building a filtered message.
 */
package app.logging

abstract class Logger(private val level: LogLevel = LogLevel.INFO) {
    fun debug(msg: String) = logMessage(LogLevel.DEBUG, msg)

    abstract fun log(level: LogLevel, msg: String)

    fun error(msg: String) = logMessage(LogLevel.ERROR, msg)

    fun info(msg: String) = logMessage(LogLevel.INFO, msg)

    /**
     * A message passes when its level compares at or above the configured level.
     */
    fun isLoggable(lvl: LogLevel): Boolean = level <= lvl

    fun logLazy(lvl: LogLevel, msg: () -> Any?) {
        if (isLoggable(lvl)) {
            log(lvl, msg.invoke() as String)
        }
    }

    fun logMessage(lvl: LogLevel, msg: String) {
        if (isLoggable(lvl)) {
            log(lvl, msg)
        }
    }

    fun warn(msg: String) = logMessage(LogLevel.WARNING, msg)
}
