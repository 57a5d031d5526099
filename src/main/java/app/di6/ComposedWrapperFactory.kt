package app.di6

import app.datastore.Prefs
import app.discount.DiscountConfigSource
import app.discount.DiscountRepository
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [DiscountRepository] by resolving its two dependencies —
 * [Prefs] and [DiscountConfigSource] — from [ComponentCache].
 */
class ComposedWrapperFactory : (ComponentCache, ParameterSet) -> DiscountRepository {
    /** Resolves [Prefs] and [DiscountConfigSource] from cache, constructs repository. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): DiscountRepository =
        DiscountRepository(
            prefs = components.get(Prefs::class),
            discountConfigSource = components.get(DiscountConfigSource::class),
        )
}
