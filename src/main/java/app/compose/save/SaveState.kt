/*
 * Holds the save screen's state; image stays null until saving succeeds.
 */
package app.compose.save

import app.entities.Image

data class SaveState(
    val image: Image? = null,
)
