/*
 * Kotlinx-serializable pair of feature labels; decoding falls back to HEADSHOT_AI and AI_FILTERS
 * when a field is absent.
 */
package ai.prinolix.retake.android.models

import kotlinx.serialization.Serializable

@Serializable
data class DefaultFeatures(
    val primaryFeature: String = HEADSHOT_AI,
    val secondaryFeature: String = AI_FILTERS
)
