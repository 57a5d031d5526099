package app.di6

import app.datastore.Prefs
import app.rating.RatingOnGenerationSetter
import cache.ComponentCache
import params.ParameterSet

/**
 * Creates [RatingOnGenerationSetter] by resolving [Prefs] from [ComponentCache].
 */
class ScopeWrapperFactory : (ComponentCache, ParameterSet) -> RatingOnGenerationSetter {
    /** Resolves [Prefs] from cache and constructs the setter. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): RatingOnGenerationSetter =
        RatingOnGenerationSetter(components.get(Prefs::class))
}
