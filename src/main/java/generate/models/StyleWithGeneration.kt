/*
 * Pairs a Style with an optional generated Image, which may be null.
 */
package generate.models

import app.entities.Image
import app.entities.Style

data class StyleWithGeneration(
    val style: Style,
    val generatedImage: Image?
)
