/*
 * Immutable value holding an id, a GenerateType, and integer icon and text fields.
 */
package app.home.parts

import generate.models.GenerateType

data class BottomBarItem(
    val id: Int,
    val type: GenerateType,
    val icon: Int,
    val text: Int,
)
