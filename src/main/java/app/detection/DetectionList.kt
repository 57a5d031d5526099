package app.detection

import app.entities.Category

/**
 * A Card becomes a one-item list; a TitledCollection returns its styles list unchanged.
 */
fun Category.toDetectionList(): List<StyleItem> =
    when (this) {
        is Category.Card -> listOf(style)
        is Category.TitledCollection -> styles
    }
