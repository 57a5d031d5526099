package app.detection

import app.entities.Category
import app.entities.Style

/**
 * A Card becomes a one-item list; a Collection returns its styles list unchanged.
 */
fun Category.toDetectionList(): List<Style> =
    when (this) {
        is Category.Card -> listOf(style)
        is Category.Collection -> styles
    }
