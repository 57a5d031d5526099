/*
 * Holds navigation arguments for the gallery fork; only style and fromBottomNavigation have
 * defaults.
 */
package gallery.fork

import app.entities.Style
import generate.models.GenerateType

data class GalleryForkNavArgs(
    val style: Style? = null,
    val categoryId: Int,
    val generateType: GenerateType,
    val sourceTrigger: String,
    val fromBottomNavigation: Boolean = false,
)
