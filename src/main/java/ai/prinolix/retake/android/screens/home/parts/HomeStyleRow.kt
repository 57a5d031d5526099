/*
 * Shows a horizontally scrolling row of style cards in which at most one card plays its preview
 * animation at a time, chosen from the list's scroll position. HomeStyleRow reads its lazy list
 * state through two derived states and hands each card an animate flag. StyleItem draws the
 * preview with a title overlay and only selects the style when storage permission is granted.
 */
package ai.prinolix.retake.android.screens.home.parts

import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.components.preview.StylePreview
import ai.prinolix.retake.android.utils.rememberStoragePermissionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.isGranted
import kotlinx.collections.immutable.ImmutableList

@Composable
fun HomeStyleRow(styles: ImmutableList<Style>, onClick: (Style) -> Unit = {}) {
    val horizontalListState = rememberLazyListState()

    // Remembered so the same derived state survives recomposition; each item reads it to find the
    // second visible card's pixel offset.
    val stateOfVisibleItem = remember {
        derivedStateOf { horizontalListState.layoutInfo.visibleItemsInfo }
    }

    val animationPlayingStatusProvider = remember {
        // List index one past the first visible item, so a first visible index of 3 gives 4, the
        // second visible card.
        derivedStateOf { horizontalListState.firstVisibleItemIndex + 1 }
    }

    LazyRow(
        modifier = Modifier.padding(top = 16.dp),
        state = horizontalListState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        itemsIndexed(styles) { listIndex, style ->

            val nextItemIndex = animationPlayingStatusProvider.value

            // Falls back to 0 when fewer than two items are visible, which picks the nextItemIndex
            // + 1 branch. For example, with first visible index 3, an offset of 80 gives index 5
            // and an offset of 150 gives index 4.
            val offsetOfNextItem = stateOfVisibleItem.value.getOrNull(1)?.offset ?: 0

            // Only one item animates: the second visible one, or the third once the second is scrolled in past 100px
            val currentAnimatingIndex =
                if (offsetOfNextItem > 100) nextItemIndex else nextItemIndex + 1
            // No card animates while the row is scrolling; the chosen card starts once scrolling
            // stops.
            val shouldPlayAnimation =
                !horizontalListState.isScrollInProgress && currentAnimatingIndex == listIndex

            StyleItem(style, shouldPlayAnimation, onClick)
        }
    }
}


@Composable
fun StyleItem(
    style: Style,
    animate: Boolean,
    onSelect: (Style) -> Unit = {},
) {
    // The lambda passed here also calls onSelect with this style.
    val storageState = rememberStoragePermissionState { onSelect(style) }

    Box(
        modifier = Modifier
            .height(176.dp)
            .width(135.dp)
            .clip(RoundedCornerShape(10.dp))
            .noRippleClickable {
                // With permission granted the tap selects at once; otherwise it launches the
                // permission request instead of selecting.
                when (storageState.status.isGranted) {
                    true -> onSelect(style)
                    else -> storageState.launchPermissionRequest()
                }
            },
    ) {

        // Every card in this row passes isMultiple = true.
        StylePreview(
            style.asset,
            Modifier.fillMaxSize(),
            isAnimating = animate,
            isMultiple = true
        )

        // The title overlays the preview's bottom-start corner and is cut to one line with an
        // ellipsis.
        Text(
            text = style.title,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis,
            color = Color.White,
            maxLines = 1
        )
    }
}
