/*
 * Serialized rating state; its defaults are the fallback when reading fails.
 */
package app.rating

import kotlinx.serialization.Serializable

@Serializable
data class RateStatus(
    val isRated: Boolean = false,
    val dismissCount: Int = 0
)
