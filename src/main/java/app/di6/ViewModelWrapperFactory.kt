package app.di6

import app.datastore.Prefs
import app.model.ViewModelStore
import cache.ComponentCache
import params.ParameterSet

/**
 * Creates [ViewModelStore] by resolving [Prefs] from [ComponentCache].
 */
class ViewModelWrapperFactory : (ComponentCache, ParameterSet) -> ViewModelStore {
    /** Resolves [Prefs] from cache and constructs the store. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): ViewModelStore =
        ViewModelStore(components.get(Prefs::class))
}
