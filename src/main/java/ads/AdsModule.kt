package ads

import org.koin.dsl.module

/**
 * The ad settings: until the remote settings name their values, every placement may show its ad.
 */
val adsConfigModule = module {
    single { AdsConfig { AdsEligibility() } }
}
