package app.metrics

/**
 * What showing a full-screen ad came to.
 */
sealed interface ShowState {
    data object Shown : ShowState
}
