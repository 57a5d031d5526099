/*
 * Builds a tracking configuration from the key and secret, turns on logging when debugMode is set,
 * starts the SDK once on construction, then forwards purchase and platform revenue events to it.
 */
package app.analytics4

import android.content.Context
import tracking.PlatformRevenue
import tracking.TrackingConfig
import tracking.TrackingSdk

class AnalyticsTracker(
    context: Context,
    key: String,
    secret: String,
    private val debugMode: Boolean
) : AnalyticsApi {

    private val client: TrackingConfig

    init {
        client = TrackingConfig(key, secret)
        if (debugMode) {
            client.loggingEnabled = true
            client.logLevel = 1
        }
        // Called after the logging flags are set, so the SDK starts with the final configuration.
        TrackingSdk.start(context, client)
    }

    override fun trackPurchase(currency: String, revenue: Double, purchase: String, orderId: String) {
        // The SDK takes purchase before currency, the reverse of this method's parameters, and the
        // order id goes in as a map entry.
        TrackingSdk.purchase(purchase, currency, revenue, mapOf("orderId" to orderId))
    }

    override fun trackRevenue(platform: String, currency: String, revenue: Double) {
        TrackingSdk.platformRevenue(PlatformRevenue(platform, currency, revenue))
    }
}
