/*
 * Wraps styles, singly or a whole list in order, into style pairs whose generated image starts out
 * null.
 */
@file:JvmName("StyleWithGenerationKt")

package ai.prinolix.retake.android.screens.generate.models

import ai.prinolix.headshot.entities.Style

fun Style.toStyleWithGenerations(): StyleWithGeneration {
    return StyleWithGeneration(style = this, generatedImage = null)
}

fun List<Style>.toStyleWithGenerationsList(): List<StyleWithGeneration> {
    return this.map { it.toStyleWithGenerations() }
}
