package errors.mapping

import app.result.ResultError

/**
 * State de estado de geração de conteúdo
 */
sealed class GenerationState {
    /**
     * State para um erro na geração
     */
    data class GenerationError(val err: ResultError) : GenerationState()
    /**
     * State que indica que o limite foi excedido
     */
    data object LimitExceeded : GenerationState()
}
