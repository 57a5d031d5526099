/*
 * Serializable feature; dataset defaults to null, so input may omit it.
 */
package home.models

import kotlinx.serialization.Serializable

@Serializable
data class HomeFeature(
    val featureID: Int,
    val title: String,
    val dataset: List<HomeStyle>? = null
)
