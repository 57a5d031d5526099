/*
 * Immutable value pairing id, icon and text integers with a GenerateType.
 */
package app.home.parts

import generate.models.GenerateType

data class GridItem(val id: Int, val icon: Int, val text: Int, val type: GenerateType)
