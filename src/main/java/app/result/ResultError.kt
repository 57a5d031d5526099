package app.result

/**
 * Each case is a Throwable, so UnknownError can be passed straight to the crash logger.
 */
sealed class ResultError : IllegalStateException() {
    data class ServerError(val id: String?, val err: ErrorInfo) : ResultError()

    data object NoNetworkError : ResultError()

    data class UnknownError(override val cause: Throwable) : ResultError()

    data class LocalError(val error: Throwable) : ResultError()
}
