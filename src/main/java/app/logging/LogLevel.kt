package app.logging

/**
 * Log levels from the most to the least verbose; NONE lets nothing through.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE,
}
