/*
 * Sends events and user properties to Firebase Analytics. Each call fetches the FirebaseAnalytics
 * instance from the context held in AppContextHolder.
 */
package app.analytics3

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import di.scope.Event
import app.misc.AppContextHolder

class AnalyticsLogger {
    fun logEvent(event: Event) {
        FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent(event.name, Bundle().apply {
            // Each parameter goes into the Bundle by its runtime type, and any other type, such as
            // a List, throws IllegalArgumentException before anything is logged.
            event.parameters.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is Double -> putDouble(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> throw IllegalArgumentException("Unsupported type ${value::class}")
                }
            }
        })
    }

    /**
     * The value is sent in its toString() form, so 3 becomes "3".
     */
    fun setUserProperty(name: String, value: Any) {
        FirebaseAnalytics.getInstance(AppContextHolder.context).setUserProperty(name, value.toString())
    }
}
