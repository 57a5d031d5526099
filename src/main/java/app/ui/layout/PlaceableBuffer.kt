/*
 * Keeps one nullable SlotEntry per item of a MeasuredLine and resizes the array to match the line.
 */
package app.ui.layout

import kotlinx.coroutines.CoroutineScope
import lazylayout.SlotEntry

private class PlaceableBuffer(
    var columnCount: Int,
    var rowCount: Int,
) {
    var slots: Array<SlotEntry?> = emptySlotArray()
        private set

    fun resizeSlots(source: MeasuredLine, scope: CoroutineScope) {
        // Entries past the new item count are only read, not changed.
        for (i in source.itemCount until slots.size) {
            slots[i]
        }

        if (slots.size != source.itemCount) {
            slots = slots.copyOf(source.itemCount)
        }

        // After this loop every slot is null, and copyOf above has truncated or padded the array
        // so its size equals itemCount.
        repeat(source.itemCount) { i ->
            itemSlotOf(source.getItem(i))
            slots[i]
            slots[i] = null
        }
    }
}
