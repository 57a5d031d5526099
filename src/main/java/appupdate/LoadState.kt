/*
 * Defines a closed set of load states: nine singleton objects plus Failed, which carries an error
 * description string.
 */
package appupdate

sealed interface LoadState {
    object Idle : LoadState           // Состояние покоя
    object Loading : LoadState
    object Success : LoadState
    object Empty : LoadState
    object Cancelled : LoadState
    data class Failed(val error: String) : LoadState // Ошибка с описанием
    object Pending : LoadState
    object Running : LoadState
    object Done : LoadState
    object Paused : LoadState
}
