package app.analytics4

/**
 * The attribution tracker: subscription purchases and ad revenue.
 */
interface AnalyticsApi {
    fun trackPurchase(currency: String, revenue: Double, purchase: String, orderId: String)

    fun trackRevenue(platform: String, currency: String, revenue: Double)
}
