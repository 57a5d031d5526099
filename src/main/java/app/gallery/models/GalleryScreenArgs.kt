package app.gallery.models

import app.entities.Style
import generate.models.GenerateType

/**
 * Arguments of the gallery screen; the defaults match the optional query arguments of its route.
 */
data class GalleryScreenArgs(
    val detectGender: Boolean = true,
    val detectFace: Boolean = true,
    val selectedStyle: Style? = null,
    val categoryId: Int,
    val sourceTrigger: String,
    val fromBottomNavigation: Boolean = false,
    val generateType: GenerateType,
)
