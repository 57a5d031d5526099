/*
 * Immutable bundle of premium status, network, and ad eligibility, passed as one value.
 */
package app.init

import network.Network
import ads.AdsEligibility

data class MainState(
    val premium: Boolean,
    val network: Network,
    val adsConfigs: AdsEligibility
)
