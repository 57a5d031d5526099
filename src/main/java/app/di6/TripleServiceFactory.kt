package app.di6

import app.discount.DiscountConfigSource
import app.discount.DiscountService
import app.discount.GetDiscountConfigsUseCase
import app.discount.UpdateIapVisibilityCount
import cache.ComponentCache
import params.ParameterSet

/**
 * Factory that creates a [DiscountService] from its three dependencies resolved from
 * [ComponentCache].
 */
class TripleServiceFactory : (ComponentCache, ParameterSet) -> DiscountService {
    /**
     * Resolves [DiscountConfigSource], [GetDiscountConfigsUseCase], and
     * [UpdateIapVisibilityCount] from cache and constructs [DiscountService].
     */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): DiscountService =
        DiscountService(
            coreSource = components.get(DiscountConfigSource::class),
            getConfigs = components.get(GetDiscountConfigsUseCase::class),
            updateIapVisibility = components.get(UpdateIapVisibilityCount::class),
        )
}
