/*
 * Serializable style entry with id, image string and name, all required.
 */
package home.models

import kotlinx.serialization.Serializable

@Serializable
data class HomeStyle(
    val id: Int,
    val image: String,
    val name: String
)
