package app.di6

import android.content.Context
import app.content.KeyedContentLoader
import app.datastore.ImmutablePrefs
import cache.ComponentCache
import kotlinx.serialization.json.Json
import params.ParameterSet

/**
 * Factory that creates a [KeyedContentLoader] by resolving [ImmutablePrefs], [Context], and
 * [Json] from [ComponentCache].
 */
class ContextJsonLogFactory : (ComponentCache, ParameterSet) -> KeyedContentLoader {
    /** Resolves dependencies from cache and constructs the keyed-content loader instance. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): KeyedContentLoader = KeyedContentLoader(
        prefs = components.get(ImmutablePrefs::class),
        context = components.get(Context::class),
        json = components.get(Json::class),
    )
}
