/*
 * Shows filter styles in a two-column grid, with an optional header card that spans both columns.
 * The grid reads its content from state.filters by position: entry 0 supplies the header asset and
 * entry 1 supplies the filter styles. Tapping a tile first checks storage permission. Once
 * permission is granted, the selection is logged to analytics and the app navigates to the gallery
 * fork screen with the chosen style and GenerateType.Filter.
 */
package ai.prinolix.retake.android.screens.filter

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.headshot.entities.Category
import ai.prinolix.headshot.entities.Style
import ai.prinolix.headshot.entities.ext.styles
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.layouts.HomeCard
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.components.preview.StylePreview
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.screens.destinations.GalleryForkDestination
import ai.prinolix.retake.android.screens.filter.models.FilterAction
import ai.prinolix.retake.android.screens.filter.parts.rememberAnimLazyGridState
import ai.prinolix.retake.android.screens.galleryFork.GalleryForkNavArgs
import ai.prinolix.retake.android.screens.generate.models.GenerateType
import ai.prinolix.retake.android.utils.rememberStoragePermissionState

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.isGranted

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun FilterContent(
    state: FilterState,
    onAction: (FilterAction) -> Unit,
) {
    val navigator = LocalDestinationNavigator.current
    // animIndexes holds four grid indexes whose tiles animate; rememberAnimLazyGridState pairs it
    // with the grid's own lazyState.
    val (animIndexes, lazyState) = rememberAnimLazyGridState()
    val analytics = LocalAnalytics.current

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = lazyState,
        verticalArrangement = Arrangement.Absolute.spacedBy(16.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(16.dp),
    ) {

        // Header card spanning both columns
        (state.filters.getOrNull(0) as? Category.Card)?.style?.asset?.let { data ->
            item(span = { GridItemSpan(2) }) {
                HomeCard(
                    title = stringResource(R.string.ai_filters),
                    text = stringResource(R.string.revamp_photos_desc),
                    icon = R.drawable.ic_filters,
                    data = data,
                )
            }
        }

        // Filters List
        val filters = state.filters.getOrNull(1)?.styles?.toImmutableList() ?: persistentListOf()
        itemsIndexed(filters) { index, style ->

            val modifier = if (index % 2 == 0) {
                // With two fixed columns, even indexes fall in the left column, so index 4 gets
                // start padding and index 5 gets end padding. Combined with the 16dp column
                // spacing, this gives both outer edges a 16dp margin.
                Modifier.padding(start = 16.dp)
            } else {
                Modifier.padding(end = 16.dp)
            }

            // A tile animates only if its index equals one of the four values in animIndexes.
            FilterItem(
                modifier = modifier,
                style = style,
                animate = index == animIndexes.value.first
                    || index == animIndexes.value.second
                    || index == animIndexes.value.third
                    || index == animIndexes.value.fourth,
                onSelect = {
                    analytics.log(ReshotEvent.SelectFilter(style.title))
                    navigator.navigate(
                        GalleryForkDestination(
                            GalleryForkNavArgs(
                                style = style,
                                generateType = GenerateType.Filter,
                            )
                        )
                    )
                },
            )
        }
    }
}

/**
 * Renders one fixed-height, rounded, ripple-free tile that shows the style's asset preview as a
 * cropped image.
 */
@Composable
fun FilterItem(
    modifier: Modifier = Modifier,
    style: Style,
    animate: Boolean,
    onSelect: (Style) -> Unit,
) {
    // The trailing lambda also calls onSelect(style), separately from the direct call in the click
    // handler.
    val permission = rememberStoragePermissionState { onSelect(style) }

    Box(
        modifier = modifier
            .height(225.dp)
            .clip(RoundedCornerShape(10.dp))
            .noRippleClickable {
                // The status is read at click time, so a permission granted after composition is
                // seen on the next tap.
                if (permission.status.isGranted) {
                    onSelect(style)
                } else {
                    // When permission is not granted, a tap only launches the permission request
                    // and does not call onSelect directly.
                    permission.launchPermissionRequest()
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        StylePreview(
            style = style.asset,
            modifier = Modifier.fillMaxSize(),
            animate = animate,
            crop = true,
        )
    }
}
