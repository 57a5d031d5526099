/*
 * Shows a two-column grid of styles, and tapping one, once storage permission is granted, logs an
 * analytics event and opens the gallery fork screen for a headshot generation with that style.
 * StylesContent takes the navigator and analytics from composition locals and passes a selection
 * callback down to StylesScreenList. StylesScreenList lays out the grid and marks at most one cell
 * at a time to show its placeholder animation. StyleListItem checks storage permission before it
 * calls the callback.
 */
package ai.prinolix.retake.android.screens.styles

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.components.preview.StylePreview
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.screens.styles.models.StylesAction
import ai.prinolix.retake.android.utils.rememberStoragePermissionState

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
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
fun StylesContent(
    state: StylesState,
    onAction: (StylesAction) -> Unit
) {
    val navigator = LocalDestinationNavigator.current
    val analytics = LocalAnalytics.current

    // The selection lambda logs the category name from state and the tapped style's title before
    // it navigates, so each selection sends one event and then one navigation.
    StylesScreenList(
        styles = state.styles,
        onSelect = { style ->
            analytics.log(ReshotEvent.SelectHeadshotFilter(state.categoryName, style.title))
            navigator.navigate(
                GalleryForkDestination(
                    navArgs = GalleryForkNavArgs(
                        style = style,
                        type = GenerateType.Headshot
                    )
                )
            )
        }
    )
}

@Composable
fun StylesScreenList(
    styles: ImmutableList<Style>,
    onSelect: (style: Style) -> Unit
) {
    val listState = rememberLazyGridState()
    // Both derived states are remembered so they are created once and persist across
    // recompositions; readers are notified only when the grid's first visible index or scroll
    // offset actually changes.
    val firstVisibleItemIndex = remember {
        derivedStateOf { listState.firstVisibleItemIndex }
    }
    val firstVisibleItemOffset = remember {
        derivedStateOf { listState.firstVisibleItemScrollOffset }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .windowInsetsPadding(WindowInsets.navigationBars),
        state = listState,
        verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(16.dp)
    ) {
        itemsIndexed(styles) { index, style ->
            val shouldAnimate = when {
                // No cell animates while a scroll is in progress.
                listState.isScrollInProgress -> false
                // If the first visible row is scrolled more than 20 pixels out of view, the
                // highlight moves down one row, because with two fixed columns index + 2 is the
                // cell directly below. For example, first visible index 4 with offset 30 gives
                // index 6, while offset 10 gives index 4.
                firstVisibleItemOffset.value > 20 -> {
                    // animate the item two positions after the first visible one
                    firstVisibleItemIndex.value + 2 == index
                }

                else -> {
                    // animate the first visible item
                    firstVisibleItemIndex.value == index
                }
            }

            StyleListItem(
                style = style,
                animate = shouldAnimate,
                onSelect = onSelect
            )
        }
    }
}

@Composable
fun StyleListItem(
    style: Style,
    animate: Boolean,
    onSelect: (style: Style) -> Unit
) {
    // The lambda handed to the permission helper also selects this style, so the selection can
    // still happen from the permission flow and not only from a direct tap.
    val storagePermissionState = rememberStoragePermissionState {
        onSelect(style)
    }

    Box(
        modifier = Modifier
            .height(204.dp)
            .clip(RoundedCornerShape(10.dp))
            .noRippleClickable {
                // If permission is already granted, the style is selected at once. Otherwise only
                // the permission request is launched, and this tap does not select the style.
                if (storagePermissionState.status.isGranted) {
                    onSelect(style)
                } else {
                    storagePermissionState.launchPermissionRequest()
                }
            }
    ) {
        // The animate flag computed by the grid controls whether the preview shows its
        // placeholder.
        StylePreview(
            modifier = Modifier.fillMaxSize(),
            style = style.asset,
            showPlaceholder = animate,
            showShadow = true
        )

        // The title sits over the bottom-left of the preview and is cut to a single line with an
        // ellipsis.
        Text(
            text = style.title, color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
