/*
 * Sealed three-way load status, so a `when` over it must cover Loading, Error and Loaded.
 */
package app.metrics

import app.ui.Content

sealed interface LoadState {
    data object Loading : LoadState

    data class Error(val error: Throwable) : LoadState

    data class Loaded(val data: Content) : LoadState
}
