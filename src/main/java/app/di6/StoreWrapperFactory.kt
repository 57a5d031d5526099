package app.di6

import app.datastore.ImmutablePrefs
import app.filters.PrefsAdsStrategy
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [PrefsAdsStrategy] from [ImmutablePrefs] resolved out of [ComponentCache].
 */
class StoreWrapperFactory : (ComponentCache, ParameterSet) -> PrefsAdsStrategy {
    /** Resolves [ImmutablePrefs] from cache and passes it to [PrefsAdsStrategy]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): PrefsAdsStrategy =
        PrefsAdsStrategy(components.get(ImmutablePrefs::class))
}
