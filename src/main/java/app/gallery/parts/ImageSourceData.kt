/*
 * Pairs a drawable and string resource ID with a source type.
 */
package app.gallery.parts

import app.gallery.models.ImageSourceType

data class ImageSourceData(
    val icon: Int,
    val text: Int,
    val type: ImageSourceType
)
