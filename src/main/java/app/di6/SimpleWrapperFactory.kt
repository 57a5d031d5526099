package app.di6

import app.datastore.ImmutablePrefs
import app.discount.DiscountSettings
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [DiscountSettings] instance by resolving [ImmutablePrefs] from
 * [ComponentCache].
 */
class SimpleWrapperFactory : (ComponentCache, ParameterSet) -> DiscountSettings {
    /** Resolves [ImmutablePrefs] from cache and passes it to [DiscountSettings]. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): DiscountSettings =
        DiscountSettings(components.get(ImmutablePrefs::class))
}
