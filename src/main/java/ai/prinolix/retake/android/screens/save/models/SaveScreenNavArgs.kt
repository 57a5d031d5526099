/*
 * Wraps the single Image this screen receives in an immutable data class.
 */
package ai.prinolix.retake.android.screens.save.models

import ai.prinolix.headshot.entities.Image

data class SaveScreenNavArgs(
    val image : Image,
)
