/*
 * Watermark image path with a scale and two percentage offsets.
 */
package app.entities

data class Watermark(
    val path: String,
    val scale: Float,
    val percentXOffset: Float,
    val percentYOffset: Float,
)
