package app.metrics

/**
 * How a full-screen ad's show ended.
 */
sealed interface ShowState {
    data object Shown : ShowState
}
