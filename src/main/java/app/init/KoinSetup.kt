/*
 * Configures dependency injection and logging: appModule supplies a single shared Json instance,
 * and initLogging sends Napier output to Crashlytics. Messages become Crashlytics log lines, while
 * throwables are recorded as non-fatal exceptions.
 */
package app.init

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import io.github.aakira.napier.Antilog
import io.github.aakira.napier.LogLevel
import io.github.aakira.napier.Napier
import kotlinx.serialization.json.Json
import org.koin.dsl.module

val appModule = module {
    single<Json> {
        Json {
            // Decoding skips JSON fields the model lacks instead of throwing.
            ignoreUnknownKeys = true
            // Properties still at their default values are left out of encoded output.
            encodeDefaults = false
        }
    }
}

fun initLogging() {
    plantLogTree()
}

private fun plantLogTree() {
    Napier.base(CrashlyticsTree())
}

// Forwards log messages and exceptions to Crashlytics.
private class CrashlyticsTree : Antilog() {

    override fun performLog(priority: LogLevel, tag: String?, t: Throwable?, message: String?) {
        // For example, WARNING with a null tag and message "x" is logged as "W/Root: x".
        val priorityChar: String = when (priority) {
            LogLevel.VERBOSE -> "V"
            LogLevel.DEBUG -> "D"
            LogLevel.INFO -> "I"
            LogLevel.WARNING -> "W"
            LogLevel.ERROR -> "E"
            LogLevel.ASSERT -> "A"
        }

        val tagStr = tag ?: "Root"

        message?.let { msg ->
            Firebase.crashlytics.log("$priorityChar/$tagStr: $msg")
        }

        // Handled separately from the message, so a call with both produces a log line and a
        // recorded exception.
        t?.let { throwable ->
            Firebase.crashlytics.recordException(throwable)
        }
    }
}
