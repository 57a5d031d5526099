package app.di6

import app.datastore.Prefs
import app.model.ModelStore
import cache.ComponentCache
import params.ParameterSet

/**
 * Creates [ModelStore] by resolving [Prefs] from [ComponentCache].
 */
class ModelWrapperFactory : (ComponentCache, ParameterSet) -> ModelStore {
    /** Resolves [Prefs] from cache and constructs the model store. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): ModelStore =
        ModelStore(components.get(Prefs::class))
}
