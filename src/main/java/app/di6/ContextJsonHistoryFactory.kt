package app.di6

import android.content.Context
import app.datastore.ImmutablePrefs
import app.filters.PromptsLoader
import cache.ComponentCache
import kotlinx.serialization.json.Json
import params.ParameterSet

/**
 * Factory that creates a [PromptsLoader] by resolving [ImmutablePrefs], [Context], and
 * [Json] from [ComponentCache].
 */
class ContextJsonHistoryFactory : (ComponentCache, ParameterSet) -> PromptsLoader {
    /** Resolves dependencies from cache and constructs the prompts loader instance. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): PromptsLoader = PromptsLoader(
        prefs = components.get(ImmutablePrefs::class),
        context = components.get(Context::class),
        json = components.get(Json::class),
    )
}
