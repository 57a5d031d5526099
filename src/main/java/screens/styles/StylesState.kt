package screens.styles

import collections.TemplateList

/**
 * Until a matching category loads, styles is empty and categoryId is 0.
 */
data class StylesState(
    val styles: TemplateList,
    val categoryName: String = "",
    val categoryId: Int
)
