/*
 * Converts a Category to Modes; cards and missing ids become id 0.
 */
package generate.models

import app.entities.Category

internal fun Category.toModes(): Modes = when (this) {
    is Category.Card -> Modes(title = "", id = 0)
    is Category.Collection -> Modes(title = title, id = id ?: 0)
}
