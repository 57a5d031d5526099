package ai.prinolix.android.ads.models

/**
 * The paid value of one impression, with the ad source that served it.
 */
data class AdRevenue(
    val platform: String,
    val unitType: String,
    val source: String,
    val sourceInstance: String,
    val value: Double,
    val currency: String,
)
