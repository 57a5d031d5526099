package app.result

import app.logging.CrashLogger
import outcome.Outcome
import outcome.Failure

fun Outcome.logErrors(): Outcome {
    if (this !is Failure) return this
    // Any Failure reaching here must hold a ResultError, or this cast throws.
    val error = value as ResultError
    when (error) {
        is ResultError.Server -> {
            val msg = "Request ID: ${error.id}, Err: ${error.err}"
            CrashLogger.logError(msg, IllegalStateException())
        }

        is ResultError.Local -> {
            CrashLogger.logError("Local error", error.error)
        }

        is ResultError.Unknown -> {
            CrashLogger.logError("Unknown error", error)
        }

        // Losing the network is expected, so it is logged as a warning, not an error.
        ResultError.NoNetwork -> {
            CrashLogger.logWarning("No network", IllegalStateException())
        }
    }
    return this
}
