/*
 * Immutable snapshot of the loaded collection and the previewed image.
 */
package history

import androidx.compose.runtime.Stable
import app.entities.Collection2
import app.entities.Image

@Stable
data class HistoryState(
    val collection: Collection2? = null,
    val selectedImage: Image? = null,
)
