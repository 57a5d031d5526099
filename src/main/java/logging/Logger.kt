package logging

import android.util.Log

/**
 * Logs a lazily built message to Logcat.
 */
object Logger {
    fun log(message: () -> String) {
        Log.w("Logger", message())
    }
}
