/*
 * Serializable navigation argument with an optional style, which defaults to null when omitted.
 */
package app.models2

import app.entities.Style
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.prinolix.retake.android.models.StyleNavArgs")
data class StyleNavArgs(val style: Style? = null)
