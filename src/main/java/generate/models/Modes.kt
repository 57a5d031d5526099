/*
 * Serializable title and integer id pair, built from a Category.
 */
package generate.models

import kotlinx.serialization.Serializable

@Serializable
data class Modes(
    val title: String,
    val id: Int,
)
