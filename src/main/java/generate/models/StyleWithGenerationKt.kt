package generate.models

import app.entities.Style

/**
 * Each style without a generated image yet, in the same order.
 */
fun List<Style>.toStylesWithGeneration(): List<StyleWithGeneration> =
    map { StyleWithGeneration(style = it, generatedImage = null) }
