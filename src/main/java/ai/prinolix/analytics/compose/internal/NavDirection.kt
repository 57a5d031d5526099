package ai.prinolix.analytics.compose.internal

/**
 * How a destination change moved the back stack: same top, a new entry, or back to an earlier one.
 */
enum class NavDirection {
    SAME,
    ADD,
    POP,
}
