/*
 * Serializable bar item pairing an id with an integer status.
 */
package home.models

import kotlinx.serialization.Serializable

@Serializable
data class BottomBarItems(
    val id: Int,
    val status: Int
)
