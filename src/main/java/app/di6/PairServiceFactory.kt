package app.di6

import app.datastore.Prefs
import app.rating.DismissRateStatus
import app.rating.RatingSettings
import cache.ComponentCache
import params.ParameterSet

/**
 * Creates [DismissRateStatus] by resolving [Prefs] and [RatingSettings]
 * from [ComponentCache].
 */
class PairServiceFactory : (ComponentCache, ParameterSet) -> DismissRateStatus {
    /** Resolves [Prefs] and [RatingSettings] from cache, constructs the rate-status dismissal manager. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): DismissRateStatus =
        DismissRateStatus(components.get(Prefs::class), components.get(RatingSettings::class))
}
