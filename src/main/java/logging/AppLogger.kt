package logging

import android.util.Log

/**
 * The app's console log (Logcat).
 */
object AppLogger {
    fun log(tag: String, message: () -> String) {
        Log.d(tag, message())
    }
}
