/*
 * Serializable pair of integer generation limits, one for premium and one for non-premium.
 */
package app.models2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.models.GenerationLimits")
data class GenerationLimits(val premium: Int, val nonPremium: Int)
