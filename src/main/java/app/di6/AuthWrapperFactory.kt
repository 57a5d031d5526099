package app.di6

import app.datastore.ImmutablePrefs
import app.update.ForceUpdateRepository
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [ForceUpdateRepository] from [ImmutablePrefs] resolved out of [ComponentCache].
 */
class AuthWrapperFactory : (ComponentCache, ParameterSet) -> ForceUpdateRepository {
    /** Resolves [ImmutablePrefs] from cache and passes it to [ForceUpdateRepository]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): ForceUpdateRepository =
        ForceUpdateRepository(components.get(ImmutablePrefs::class))
}
