/*
 * Kotlinx-serializable wrapper holding a single Prompt.Args.Gender value.
 */
package ai.prinolix.retake.android.models

import app.entities.Prompt
import kotlinx.serialization.Serializable

@Serializable
data class GenderNavArgs(val gender: Prompt.Args.Gender)
