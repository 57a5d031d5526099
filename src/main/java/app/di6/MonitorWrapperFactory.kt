package app.di6

import app.datastore.Prefs
import app.discount.DiscountCache
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [DiscountCache] by resolving [Prefs] from [ComponentCache].
 */
class MonitorWrapperFactory : (ComponentCache, ParameterSet) -> DiscountCache {
    /** Resolves [Prefs] from cache and passes it to [DiscountCache]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): DiscountCache =
        DiscountCache(components.get(Prefs::class))
}
