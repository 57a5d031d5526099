// Stand-in for the product-analytics client the Mixpanel-style tracker calls (not served here):
// writes what it gets to Logcat.
package tracking

import android.content.Context
import android.util.Log

class TrackingClient private constructor(private val token: String) {
    private var optedOut = false

    fun optOut() {
        optedOut = true
    }

    fun registerProperties(properties: Map<String, Any>) {
        if (!optedOut) Log.i(TAG, "super properties $properties")
    }

    fun track(name: String, properties: Map<String, Any>) {
        if (!optedOut) Log.i(TAG, "event $name $properties")
    }

    fun profile(): Profile = Profile()

    inner class Profile {
        fun set(name: String, value: Any) {
            if (!optedOut) Log.i(TAG, "profile $name=$value")
        }
    }

    companion object {
        private const val TAG = "TrackingClient"

        fun getInstance(context: Context, token: String, trackAutomaticEvents: Boolean): TrackingClient =
            TrackingClient(token)
    }
}
