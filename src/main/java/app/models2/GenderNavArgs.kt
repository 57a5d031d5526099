/*
 * Wraps a single gender value as a kotlinx-serializable argument with a fixed serial name.
 */
package app.models2

import app.entities.Prompt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.models.GenderNavArgs")
data class GenderNavArgs(val gender: Prompt.Args.Gender)
