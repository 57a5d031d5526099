/*
 * Measures the main content first, then composes the dependent content in its own slot with the
 * main content's combined pixel size. The layout takes that computed size. Both groups are placed
 * at the origin.
 */
package app.ui.beforeafter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.SubcomposeLayout

@Composable
fun DimensionSubcomposeLayout(
    modifier: Modifier = Modifier,
    placeMain: Boolean = true,
    mainContent: @Composable () -> Unit,
    dependentContent: @Composable (Size) -> Unit
) {
    SubcomposeLayout(modifier = modifier) { constraints ->
        val mainMeasurables = subcompose(LayoutSlot.Main, mainContent)
        // Each main child gets the full incoming constraints, not what is left after its siblings.
        val placeables = mainMeasurables.map { it.measure(constraints) }

        // Width is the sum of the main placeables' widths; height is taken from the last one.
        var maxWidth = 0
        var maxHeight = 0
        // Example: children of 100x50 and 80x60 give 180x60. With no main children, the size is
        // 0x0.
        placeables.forEach {
            maxWidth += it.width
            maxHeight = it.height
        }

        // This slot is composed only after the main content is measured, so the Size it gets is
        // already known. The values are pixels, not dp.
        val dependentMeasurables = subcompose(LayoutSlot.Dependent) {
            dependentContent(Size(maxWidth.toFloat(), maxHeight.toFloat()))
        }
        val dependentPlaceables = dependentMeasurables.map { it.measure(constraints) }

        layout(maxWidth, maxHeight) {
            // With placeMain false, the main content is still measured and still sets the size,
            // but it is not drawn.
            if (placeMain) placeables.forEach { it.place(0, 0) }
            dependentPlaceables.forEach { it.place(0, 0) }
        }
    }
}
