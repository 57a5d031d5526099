/*
 * One category's styles, title and id, as shown on screen.
 */
package screens.styles

import home.models.HomeStyle
import kotlinx.collections.immutable.ImmutableList

data class StylesState(
    val styles: ImmutableList<HomeStyle>,
    val categoryName: String = "",
    val categoryId: Int
)
