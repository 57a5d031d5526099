/*
 * Decides whether to show the rating prompt, or, when called on generation, a thanks dialog, from
 * the stored RateStatus and a per-instance gate.
 */
package app.rating

class RatingPolicy(
    private val getRateStatus: RateStatusGetter,
    private val ratingOnGeneration: RatingOnGenerationGetter,
    private val updateRatingStatus: RatingOnGenerationUpdater
) : RatingPolicyChecker {
    private var promptAllowed: Boolean = true

    override suspend fun invoke(onGeneration: Boolean): Boolean {
        val status = getRateStatus()
        // For example, dismissCount 3 still allows the prompt and 4 blocks it, and a rated status
        // always blocks it.
        val showDependingOnStatus = promptAllowed && !status.isRated && status.dismissCount <= 3

        return if (!onGeneration) {
            // Only the first non-generation call on this instance can return true.
            if (promptAllowed) promptAllowed = false

            showDependingOnStatus
        } else {
            val showThanksDialog =
                ratingOnGeneration() && !status.isRated
            // The flag is cleared on every generation call, so the next generation call on this
            // instance returns false unless the flag is set true again in between.
            updateRatingStatus(false)

            showThanksDialog
        }
    }
}
