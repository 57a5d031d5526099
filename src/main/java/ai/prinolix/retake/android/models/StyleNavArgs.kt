/*
 * Serializable navigation argument that carries an optional Style, which is absent by default.
 */
package ai.prinolix.retake.android.models

import app.entities.Style
import kotlinx.serialization.Serializable

@Serializable
data class StyleNavArgs(
   val style: Style? = null
)
