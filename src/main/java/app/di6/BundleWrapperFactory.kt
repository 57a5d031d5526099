package app.di6

import app.settings.launch.FirstLaunchStore
import app.datastore.Prefs
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [FirstLaunchStore] by resolving [Prefs] from [ComponentCache].
 */
class BundleWrapperFactory : (ComponentCache, ParameterSet) -> FirstLaunchStore {
    /** Resolves [Prefs] from cache and passes it to [FirstLaunchStore]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): FirstLaunchStore =
        FirstLaunchStore(components.get(Prefs::class))
}
