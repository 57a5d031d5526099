package ui.padding

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Padding on four sides; start and end depend on the layout direction.
 */
interface Padding {
    val top: Dp
    val bottom: Dp
    fun startPadding(direction: LayoutDirection): Dp
    fun endPadding(direction: LayoutDirection): Dp
}
