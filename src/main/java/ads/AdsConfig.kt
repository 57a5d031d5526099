package ads

/**
 * Which ads the app may show now: [isEnabled] turns the app's ads on, [isAvailable] lets a placement
 * offer one.
 */
data class AdsEligibility(
    val isEnabled: Boolean = true,
    val isAvailable: Boolean = true,
)

/**
 * Reads the current ad eligibility; cheap and not suspending, so it can run inside a flow's combine.
 */
fun interface AdsConfig {
    operator fun invoke(): AdsEligibility
}
