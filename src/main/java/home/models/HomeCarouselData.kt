/*
 * Serializable carousel entry holding display text, an image string and a style id.
 */
package home.models

import kotlinx.serialization.Serializable

@Serializable
data class HomeCarouselData(
    val id: Int,
    val description: String,
    val actionTitle: String,
    val image: String,
    val styleId: Int
)
