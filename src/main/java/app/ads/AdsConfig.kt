package app.ads

/**
 * Where a free user meets an ad: on save, on discard, with a generation; and whether the paywall
 * offers its reward banner.
 */
data class AdsConfigs(
    val saveAd: Boolean = true,
    val discardAd: Boolean = true,
    val generateAd: Boolean = true,
    val show_paywall_banner_ad_status: Boolean = false,
)

/**
 * Reads the current ad placements.
 */
fun interface AdsConfig {
    operator fun invoke(): AdsConfigs
}
