package app.result

/**
 * Each case is a Throwable, so Unknown can be passed straight to the crash logger.
 */
sealed class ResultError : IllegalStateException() {
    data class Server(val id: String?, val err: ErrorInfo) : ResultError()

    data object NoNetwork : ResultError()

    data class Unknown(override val cause: Throwable) : ResultError()

    data class Local(val error: Throwable) : ResultError()
}
