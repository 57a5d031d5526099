/*
 * A Compose Shape that clips content to one vertical strip of its bounds, split at handlePosition
 * pixels from the left edge. clipFrom decides which side of that split is cut away, and the full
 * height is always kept.
 */
package ai.prinolix.retake.android.components.preview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class HorizontalCrop(
    private val handlePosition: Float = 0f,
    private val clipFrom: ClipPosition = ClipPosition.Left
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {

        val path = Path()

        // With a width of 400 and a handlePosition of 150, Left keeps x from 150 to 400 and Right
        // keeps x from 0 to 150.
        when (clipFrom) {
            is ClipPosition.Left -> path.addRect(
                Rect(handlePosition, 0f, size.width, size.height)
            )

            is ClipPosition.Right -> path.addRect(
                Rect(0f, 0f, handlePosition, size.height)
            )
        }
        return Outline.Generic(path)
    }

    sealed class ClipPosition {
        data object Left: ClipPosition()
        data object Right: ClipPosition()
    }
}
