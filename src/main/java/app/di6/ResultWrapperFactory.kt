package app.di6

import app.datastore.Prefs
import app.rating.RateStatusStore
import cache.ComponentCache
import params.ParameterSet

/**
 * Creates [RateStatusStore] by resolving [Prefs] from [ComponentCache].
 */
class ResultWrapperFactory : (ComponentCache, ParameterSet) -> RateStatusStore {
    /** Resolves [Prefs] from cache and constructs the rate-status store. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): RateStatusStore =
        RateStatusStore(components.get(Prefs::class))
}
