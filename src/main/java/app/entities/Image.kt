package app.entities

import ids.EntityId
import kotlinx.serialization.Serializable

/**
 * Every field is required on decode, since none has a default value.
 */
@Serializable
data class Image(
    val id: EntityId,
    val style: Style,
    val path: String,
    val base: String,
    val args: Prompt.Args,
)
