package app.di6

import android.content.Context
import app.datastore.ImmutablePrefs
import app.filters.ModesLoader
import cache.ComponentCache
import kotlinx.serialization.json.Json
import params.ParameterSet

/**
 * Factory that creates a [ModesLoader] by resolving [ImmutablePrefs], [Context], and
 * [Json] from [ComponentCache].
 */
class ContextJsonSyncFactory : (ComponentCache, ParameterSet) -> ModesLoader {
    /** Resolves dependencies from cache and constructs the modes loader instance. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): ModesLoader = ModesLoader(
        prefs = components.get(ImmutablePrefs::class),
        context = components.get(Context::class),
        json = components.get(Json::class),
    )
}
