package ai.prinolix.retake.android

/**
 * Events the activity sends to [PremiumViewModel].
 */
sealed interface AppEvents {
    /** The app came to the foreground: entitlements are refreshed. */
    data object Launch : AppEvents
}
