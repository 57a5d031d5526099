package app.di6

import android.content.Context
import app.content.HomeCarouselLoader
import app.datastore.ImmutablePrefs
import cache.ComponentCache
import kotlinx.serialization.json.Json
import params.ParameterSet

/**
 * Factory that creates a [HomeCarouselLoader] by resolving all three of its dependencies —
 * [ImmutablePrefs], [Context], and [Json] — from [ComponentCache].
 */
class ContextJsonStoreFactory : (ComponentCache, ParameterSet) -> HomeCarouselLoader {
    /** Resolves dependencies from cache and constructs the home carousel loader. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): HomeCarouselLoader = HomeCarouselLoader(
        prefs = components.get(ImmutablePrefs::class),
        context = components.get(Context::class),
        json = components.get(Json::class),
    )
}
