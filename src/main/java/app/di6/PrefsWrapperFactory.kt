package app.di6

import app.datastore.ImmutablePrefs
import app.filters.PrefsAdsStrategy
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [PrefsAdsStrategy] by resolving [ImmutablePrefs] from
 * [ComponentCache].
 */
class PrefsWrapperFactory : (ComponentCache, ParameterSet) -> PrefsAdsStrategy {
    /** Resolves [ImmutablePrefs] from cache and passes it to [PrefsAdsStrategy]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): PrefsAdsStrategy = PrefsAdsStrategy(
        prefs = components.get(ImmutablePrefs::class),
    )
}
