/*
 * Holds serializable rating state; a new instance has isRated false and dismissCount zero.
 */
package ai.prinolix.retake.android.usecases.rating

import kotlinx.serialization.Serializable

@Serializable
data class RateStatus(
    val isRated: Boolean = false,
    val dismissCount: Int = 0,
)
