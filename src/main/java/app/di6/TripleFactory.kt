package app.di6

import app.rating.RatingAnalytics
import app.rating.RatingHistory
import app.rating.RatingPolicy
import app.rating.RatingSettings
import cache.ComponentCache
import params.ParameterSet

/**
 * Creates [RatingPolicy] by resolving [RatingSettings], [RatingHistory],
 * and [RatingAnalytics] from [ComponentCache].
 */
class TripleFactory : (ComponentCache, ParameterSet) -> RatingPolicy {
    /** Resolves three dependencies from cache, constructs the policy. */
    override fun invoke(components: ComponentCache, parameters: ParameterSet): RatingPolicy = RatingPolicy(
        ratingSettings = components.get(RatingSettings::class),
        ratingHistory = components.get(RatingHistory::class),
        ratingAnalytics = components.get(RatingAnalytics::class),
    )
}
