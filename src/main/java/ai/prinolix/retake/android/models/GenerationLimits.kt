/*
 * Kotlinx-serializable premium and non-premium integer limits; neither has a default, so decoding
 * fails if either field is missing.
 */
package ai.prinolix.retake.android.models

import kotlinx.serialization.Serializable

@Serializable
data class GenerationLimits(
    val premium: Int,
    val nonPremium: Int
)
