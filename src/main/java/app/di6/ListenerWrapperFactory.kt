package app.di6

import app.settings.launch.FirstLaunchWriterStore
import app.datastore.Prefs
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [FirstLaunchWriterStore] by resolving [Prefs] from [ComponentCache].
 */
class ListenerWrapperFactory : (ComponentCache, ParameterSet) -> FirstLaunchWriterStore {
    /** Resolves [Prefs] from cache and passes it to [FirstLaunchWriterStore]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): FirstLaunchWriterStore =
        FirstLaunchWriterStore(components.get(Prefs::class))
}
