/*
 * Serializable record pairing an image's path and base with its style and prompt arguments.
 */
package app.entities

import app.uuid.Uuid
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val id: Uuid,
    val style: Style,
    val path: String,
    val base: String,
    val args: Prompt.Args,
)
