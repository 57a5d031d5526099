// Stand-in for the attribution SDK (not served here): writes purchases and ad revenue to Logcat.
package tracking

import android.content.Context
import android.util.Log

class TrackingConfig(val key: String, val secret: String) {
    var loggingEnabled: Boolean = false
    var logLevel: Int = 0
}

class PlatformRevenue(val platform: String, val currency: String, val revenue: Double)

object TrackingSdk {
    private const val TAG = "TrackingSdk"
    private var started = false

    fun start(context: Context, config: TrackingConfig) {
        started = true
        if (config.loggingEnabled) Log.i(TAG, "started, log level ${config.logLevel}")
    }

    fun purchase(name: String, currency: String, revenue: Double, attributes: Map<String, String>) {
        if (started) Log.i(TAG, "purchase $name $revenue $currency $attributes")
    }

    fun platformRevenue(revenue: PlatformRevenue) {
        if (started) Log.i(TAG, "ad revenue ${revenue.platform} ${revenue.revenue} ${revenue.currency}")
    }
}
