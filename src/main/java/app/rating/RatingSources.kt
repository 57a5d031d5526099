package app.rating

/** The stored rating state. */
interface RateStatusGetter {
    suspend operator fun invoke(): RateStatus
}

/** Records that the user rated (true) or dismissed the rating prompt (false). */
interface RateStatusDismisser {
    suspend operator fun invoke(rated: Boolean)
}

/** Whether a thanks prompt is due after a generation. */
interface RatingOnGenerationGetter {
    suspend operator fun invoke(): Boolean
}

interface RatingOnGenerationUpdater {
    suspend operator fun invoke(value: Boolean)
}

/** Whether to show the rating prompt now. */
interface RatingPolicyChecker {
    suspend operator fun invoke(onGeneration: Boolean): Boolean
}
