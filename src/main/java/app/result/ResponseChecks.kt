package app.result

/** Error codes of the server's answers that the app acts on. */
enum class ResponseChecks(val code: Int) {
    /** The token was refused: ask for a fresh one and try once more. */
    RetryCode(1001),
}
