/*
 * Logs a failed Outcome to the crash logger according to its error case and returns the receiver
 * unchanged, so it can sit inside a call chain. Successes pass through without logging.
 */
package app.result

import app.logging.CrashLogger
import outcome.Outcome
import outcome.Failure

fun <V> Outcome<V, ResultError>.logErrors(): Outcome<V, ResultError> {
    if (this !is Failure) return this
    val error = this.error
    when (error) {
        is ResultError.ServerError -> {
            // A null id is printed as "null".
            val msg = "Request ID: ${error.id}, Err: ${error.err}"
            CrashLogger.logError(msg, IllegalStateException())
        }

        is ResultError.LocalError -> {
            CrashLogger.logError("Local error", error.error)
        }

        is ResultError.UnknownError -> {
            CrashLogger.logError("Unknown error", error)
        }

        ResultError.NoNetworkError -> {
            CrashLogger.logWarning("No network", IllegalStateException())
        }
    }
    return this
}
