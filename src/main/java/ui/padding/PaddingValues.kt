/*
 * Stores four fixed paddings and resolves start and end against the layout direction, swapping
 * them for right-to-left. equals, hashCode and toString use the stored start and end without
 * resolving them.
 */
package ui.padding

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class PaddingValues(
    private val start: Dp,
    override val top: Dp,
    private val end: Dp,
    override val bottom: Dp
) : Padding {
    override fun startPadding(direction: LayoutDirection): Dp {
        // For example, start 8.dp and end 16.dp give 8.dp under Ltr and 16.dp under Rtl.
        return if (direction == LayoutDirection.Ltr) start else end
    }

    override fun endPadding(direction: LayoutDirection): Dp {
        return if (direction == LayoutDirection.Ltr) end else start
    }

    override fun equals(other: Any?): Boolean =
        other is PaddingValues &&
                start == other.start &&
                top == other.top &&
                end == other.end &&
                bottom == other.bottom

    /**
     * Combines the same four fields that equals compares, so equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String =
        "PaddingValues(" +
                "start=$start, " +
                "top=$top, " +
                "end=$end, " +
                "bottom=$bottom" +
                ")"
}
