/*
 * Writes errors and warnings as prefixed lines to the Crashlytics log. Only logError also records
 * the throwable as a non-fatal exception.
 */
package app.logging

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * Reports errors and warnings to the crash reporter.
 */
object CrashLogger {
    fun logError(message: String, throwable: Throwable) {
        Firebase.crashlytics.log("E/$message")
        Firebase.crashlytics.recordException(throwable)
    }

    fun logWarning(message: String, throwable: Throwable) {
        Firebase.crashlytics.log("W/$message: $throwable")
    }
}
