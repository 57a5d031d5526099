/*
 * Pairs a style with an optional generated image; null means no image is attached.
 */
package ai.prinolix.retake.android.screens.generate.models

import ai.prinolix.headshot.entities.Image
import ai.prinolix.headshot.entities.Style

data class StyleWithGeneration(
    val style: Style,
    val generatedImage: Image?
)
