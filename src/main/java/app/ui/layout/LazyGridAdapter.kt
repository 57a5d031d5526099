/*
 * Adapts a GridState to LayoutScrollAdapter. Counts and offsets are read from the state's current
 * layoutInfo on every access, and scrolling and snapping are passed on to the state.
 * estimateItemPosition turns a target index into an approximate pixel distance based on
 * averageItemSize.
 */
package app.ui.layout

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import lazylayout.LayoutScrollAdapter

internal class LazyGridAdapter(private val state: GridState) : LayoutScrollAdapter {
    override val itemCount: Int get() = state.layoutInfo.totalItemCount
    override val viewportSize: Int get() = state.firstVisibleItemIndex
    override val spacing: Int get() = state.firstVisibleItemScrollOffset
    override val firstVisibleIndex: Int get() = state.layoutInfo.visibleItems.firstOrNull()?.index ?: 0

    override val averageItemSize: Int get() =
        averageLaneSize(state.layoutInfo, state.isVertical)

    /**
     * Only visible items have an offset, so any other index yields 0.
     */
    override fun getItemOffset(index: Int): Int = state.layoutInfo.visibleItems.find {
        it.index == index
    }?.let {
        if (state.isVertical) it.offset.y
        else it.offset.x
    } ?: 0

    override suspend fun performScroll(block: suspend ScrollScope.() -> Unit) {
        state.scroll(block = block)
    }

    override fun estimateItemPosition(i: Int, scrollOffset: Int): Float {
        val span = state.laneCount
        val avgSize = averageItemSize
        // Adds span - 1 in the scroll direction so the lane count rounds outward: with span 3 and
        // viewportSize 10, i = 17 gives (7 + 2) / 3 = 3, and i = 4 gives (-6 - 2) / 3 = -2.
        val approximateIndexOfTrackSpace = i.let {
            when {
                it < viewportSize -> -1
                else -> 1
            }
        }.let { (i - viewportSize + (span - 1) * it) / span }

        val approximateDistance = approximateIndexOfTrackSpace * avgSize
        val distanceWithinViewport =
            min(
                scrollOffset.absoluteValue,
                avgSize
            )
        return approximateDistance.toFloat() + when {
            scrollOffset < 0 -> distanceWithinViewport * -1
            else -> distanceWithinViewport
        } - spacing
    }

    override fun setScrollOffset(scope: ScrollScope, index: Int, offset: Int) =
        state.snapToItem(index, offset)

    private fun averageLaneSize(
        lanes: GridLayoutInfo,
        isVertical: Boolean,
    ): Int {
        val listLanes: List<GridItemInfo> = lanes.visibleItems
        // Consecutive items with an equal row (vertical) or column form one group, counted at its
        // largest size: heights 40 and 50 in row 0 and 30 in row 1 give (50 + 30) / 2 = 40, plus
        // itemSpacing.
        val sizeFor: (index: Int) -> Int = { i ->
            if (isVertical) listLanes[i].row else listLanes[i].column
        }
        var counter = 0
        var averageLaneSize = 0

        // Calcula o tamanho médio com base em subconjuntos de itens na mesma
        // posição.
        var i = 0
        while (i < listLanes.size) {
            val size = sizeFor(i)
            if (size == -1) {
                i++
                continue
            }
            var maxSizeInBundle = 0
            while (i < listLanes.size && sizeFor(i) == size) {
                val currentItemSize = if (isVertical)
                    listLanes[i].size.height
                else listLanes[i].size.width

                maxSizeInBundle = max(maxSizeInBundle, currentItemSize)
                i++
            }
            averageLaneSize += maxSizeInBundle
            counter++
        }

        // max(counter, 1) avoids dividing by zero when no item has a row or column other than -1,
        // and the result is then just itemSpacing.
        return averageLaneSize / max(counter, 1) + lanes.itemSpacing
    }
}
