/*
 * Pairs a path string with a gender, using java.io.Serializable rather than kotlinx serialization.
 */
package ai.prinolix.retake.android.models

import app.entities.Prompt
import java.io.Serializable

data class GalleryScreenResult(
    val path: String,
    val gender: Prompt.Args.Gender
) : Serializable
