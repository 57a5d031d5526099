package ads

import app.ads.AdsConfigs
import org.koin.dsl.module

/**
 * The ad settings: until the remote settings name their values, every placement may show its ad and
 * the paywall shows no reward banner.
 */
val adsConfigModule = module {
    single { AdsConfig { AdsEligibility() } }
    single { app.ads.AdsConfig { AdsConfigs() } }
}
