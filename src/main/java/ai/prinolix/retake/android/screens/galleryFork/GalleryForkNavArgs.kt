/*
 * Navigation arguments for the fork: an optional style, null by default, and a required generation
 * type.
 */
package ai.prinolix.retake.android.screens.galleryFork

import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.screens.generate.models.GenerateType

data class GalleryForkNavArgs(
    val selectedStyle: Style? = null,
    val generateType: GenerateType
)
