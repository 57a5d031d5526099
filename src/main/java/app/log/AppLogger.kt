package app.log

import android.util.Log

/** Debug log lines of the app's own code. */
object AppLogger {
    fun d(message: String, tag: String = "App") {
        Log.d(tag, message)
    }
}
