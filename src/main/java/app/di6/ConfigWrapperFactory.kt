package app.di6

import app.content.BottomNavigationLoader
import app.datastore.ImmutablePrefs
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [BottomNavigationLoader] by resolving [ImmutablePrefs] from
 * [ComponentCache].
 */
class ConfigWrapperFactory : (ComponentCache, ParameterSet) -> BottomNavigationLoader {
    /** Resolves [ImmutablePrefs] from cache and passes it to [BottomNavigationLoader]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): BottomNavigationLoader =
        BottomNavigationLoader(components.get(ImmutablePrefs::class))
}
