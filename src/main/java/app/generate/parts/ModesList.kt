/*
 * Shows the modes as a horizontal scrolling row of clickable titles and puts a small dot under the
 * one whose id equals selectedId. The caller owns the selection: a tap only reports the mode, and
 * the row redraws and scrolls once a new selectedId comes back.
 */
package app.generate.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import generate.models.Modes

@Composable
fun ModesList(list: List<Modes>, selectedId: Int, onSelectCategory: (Modes) -> Unit) {
    // One list state is shared by the effect and the row, so the effect can scroll the row shown
    // below.
    val listState = rememberLazyListState()

    // Scroll the selected mode into view whenever the selection changes
    LaunchedEffect(selectedId) {
        // If no mode has this id, for example when the list is empty, the result is -1 and no
        // scroll happens; the effect restarts only when selectedId changes, not when the list
        // alone changes.
        val index = list.indexOfFirst { it.id == selectedId }
        if (index >= 0) {
            listState.animateScrollToItem(index)
        }
    }

    LazyRow(
        modifier = Modifier
            .padding(start = 28.dp),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(28.dp),

    ) {
        itemsIndexed(list) { _, category ->

            Column(
                modifier = Modifier, verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    category.title,
                    modifier = Modifier.clickable { onSelectCategory(category) },
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.subtitle1,
                )

                // Each item whose id matches gets the dot, so equal ids would mark more than one
                // item.
                if (selectedId == category.id) {
                    // Rounding a 4dp square with 4dp corners draws it as a small round dot.
                    Spacer(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .size(4.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(MaterialTheme.colors.primary)
                    )
                }
            }
        }
    }
}
