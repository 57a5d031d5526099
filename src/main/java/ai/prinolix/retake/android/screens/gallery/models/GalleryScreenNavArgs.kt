/*
 * Holds the gallery screen's navigation arguments; by default detectGender is true and
 * selectedStyle is null.
 */
package ai.prinolix.retake.android.screens.gallery.models

import ai.prinolix.headshot.entities.Style

data class GalleryScreenNavArgs(
    val detectGender : Boolean = true,
    val selectedStyle: Style? = null,
)
