/*
 * Compose Shape that clips a drawn element to a rectangle split at a fixed horizontal offset. The
 * offset comes from the constructor's size, not from the layout size. ClipSide picks which side
 * survives, and createOutline rebuilds a one-rectangle path for each layout size it is given.
 */
package ui.assetpreview

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Keeps only the part of the bounds to one side of the given x offset.
class HalfClipShape(
    private val size: Float,
    private val clipFrom: ClipSide,
) : Shape {
    /**
     * Names the side that is removed, not the side that is kept.
     */
    sealed class ClipSide {
        data object Left : ClipSide()
        data object Right : ClipSide()
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()
        // Inside this method the parameter size shadows the property, so this.size is the offset.
        // With an offset of 40 on a box 100 wide, Left keeps x 40 to 100 and Right keeps x 0 to
        // 40, both over the full height.
        when (clipFrom) {
            is ClipSide.Left ->
                path.addRect(
                    Rect(
                        left = this.size,
                        top = 0f,
                        right = size.width,
                        bottom = size.height,
                    ),
                )

            is ClipSide.Right ->
                path.addRect(
                    Rect(
                        left = 0f,
                        top = 0f,
                        right = this.size,
                        bottom = size.height,
                    ),
                )
        }
        return Outline.Generic(path)
    }
}
