/*
 * Serializable wrapper that reads a gender string from the "gender" key.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Gender(
    @SerialName("gender") val value: String
)
