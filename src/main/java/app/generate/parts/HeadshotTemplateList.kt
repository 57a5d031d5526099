/*
 * Renders a horizontal template picker: a mode list above a row that starts with a custom-prompt
 * tile, followed by a lazy row holding every style of every mode back to back.
 * HeadshotTemplateList keeps the selected mode in sync both ways. Picking a mode scrolls the row
 * to that mode's first item, and scrolling the row selects the mode of the first visible item.
 * HeadshotList lays out the items and turns each tap into TemplateClick events that depend on
 * premium status. TemplateItem draws one tile with its asset image, a regenerate overlay, a
 * premium badge and a title.
 */
package app.generate.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.components.layouts.VerticalSpacer
import app.entities.Asset
import app.entities.Prompt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import generate.models.TemplateClick
import generate.models.Modes
import generate.models.StyleWithGeneration
import androidx.compose.foundation.clickable
import app.providers.PremiumLocal
import ui.R

@Composable
fun HeadshotTemplateList(
    selectedMode: Modes,
    args: Prompt.Args,
    selectedStyle: StyleWithGeneration,
    categoryMap: Map<Modes, List<StyleWithGeneration>>,
    onClick: (TemplateClick) -> Unit,
) {
    // Shared with the LazyRow in HeadshotList, so the effects below both read and drive that row's
    // scroll position.
    val rowState = rememberLazyListState()
    // Scroll events are ignored while the row is scrolled programmatically
    var shouldScrollListener by remember { mutableStateOf(true) }

    // Flat index of every item in the row mapped to the mode it belongs to
    val indexToMode by remember { mutableStateOf(mutableMapOf<Int, Modes>()) }
    // Starts as the categoryMap key whose id matches selectedMode.id, and first throws if none
    // matches. It is remembered once, so later changes to selectedMode do not reset it.
    var selectedValue by remember { mutableStateOf(categoryMap.keys.toImmutableList().first { it.id == selectedMode.id }) }

    // Keyed on Unit, so this runs once and the index map reflects categoryMap as it was on first
    // composition. For example, mode A with 3 styles and mode B with 2 give indices 0–2 → A and
    // 3–4 → B, which matches the order HeadshotList emits items.
    LaunchedEffect(key1 = Unit) {
        var index = 0
        categoryMap.forEach { (mode, styles) ->
            styles.forEachIndexed { _, _ ->
                indexToMode[index] = mode
                index++
            }
        }
    }

    // Runs whenever selectedValue changes. It is skipped while a scroll is in progress, so a mode
    // picked by the user's own scrolling does not snap the row back. The target is the smallest
    // flat index of the mode: with the example above, selecting B scrolls to 3.
    LaunchedEffect(key1 = selectedValue) {
        if (!rowState.isScrollInProgress){
            val scrollIndex =
                indexToMode.filterValues { it == selectedValue }.keys.minOrNull() ?: 0
            if(scrollIndex >= 0) {
                // The listener is off until the suspending scrollToItem returns, so the index
                // changes it causes are not turned back into selectedValue updates and Category
                // clicks.
                shouldScrollListener = false
                rowState.scrollToItem(scrollIndex)
                shouldScrollListener = true
            }
        }
    }

    Column {
        // Changing selectedValue here also triggers the scroll effect above, which moves the row
        // to the chosen mode.
        ModesList(list = categoryMap.keys.toImmutableList(), selectedId = selectedValue.id, onSelectCategory = {
            selectedValue = it
            onClick(TemplateClick.Category(it))
        })
        VerticalSpacer(20f)

        // Selects the mode of the item the row is scrolled to
        LaunchedEffect(key1 = rowState) {
            // Emits each new first visible index. An index missing from the map is ignored, which
            // happens if it was filled before the map was built. Category is reported on every
            // index change that maps to a mode, even when the mode stays the same.
            snapshotFlow { rowState.firstVisibleItemIndex }.collect { index ->
                if (shouldScrollListener) {
                    val mode = indexToMode[index]
                    if (mode != null) {
                        selectedValue = mode
                        onClick(TemplateClick.Category(mode))
                    }
                }
            }
        }

        Row {
            CustomPromptItem(
                modifier = Modifier.padding(start = 16.dp, end = 8.dp),
                onClick = {
                    onClick(TemplateClick.Prompts)
                }
            )
            // A tap sets selectedValue so the mode list follows. If no scroll is running, this
            // also scrolls the row to the tapped mode's first item.
            HeadshotList(
                categoryMap = categoryMap,
                rowState = rowState,
                args = args,
                selectedStyle = selectedStyle,
                onModeChange = { mode -> selectedValue = mode },
                onSelect = { onClick(it) }
            )
        }
    }
}

@Composable
fun HeadshotList(
    categoryMap: Map<Modes, List<StyleWithGeneration>>,
    rowState: LazyListState,
    args: Prompt.Args,
    selectedStyle: StyleWithGeneration,
    onModeChange: (Modes) -> Unit,
    onSelect: (TemplateClick) -> Unit
) {
    // Read once per composition and captured by every tap handler in the row.
    val isPremium = PremiumLocal.current

    LazyRow(
        state = rowState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Each mode's styles form one consecutive block in the map's iteration order, the same
        // order used to build the index map. The last item of each block gets 16.dp end padding to
        // separate modes.
        categoryMap.forEach { (mode, modeList) ->
            itemsIndexed(modeList) { index, item ->
                val itemModifier = Modifier.padding(end = (if (index != modeList.size - 1) 0 else 16).dp)
                // The first and last item of each mode get wider outer corners
                val shape = if (index == 0) {
                    RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp, bottomEnd = 2.dp, topEnd = 2.dp)
                } else if (index == modeList.size - 1) {
                    // A mode with a single style matches only the first branch, so its right
                    // corners stay at 2.dp.
                    RoundedCornerShape(topStart = 2.dp, bottomStart = 2.dp, bottomEnd = 10.dp, topEnd = 10.dp)
                } else {
                    RoundedCornerShape(2.dp)
                }
                TemplateItem(
                    modifier = itemModifier.clip(shape),
                    item = item,
                    isSelected = selectedStyle.style.id == item.style.id,
                    args = args,
                    onSelect = {
                        onModeChange(mode)
                        if (isPremium) {
                            // Premium users go straight to generation. The flag tells whether the
                            // style already has a generated image.
                            onSelect(TemplateClick.Generate(item.generatedImage != null, item, mode))
                        } else {
                            // Non-premium users always get Template first and then a second event:
                            // Generate for a free style or Upgrade for a premium one.
                            onSelect(TemplateClick.Template(item))
                            if (!item.style.isPremium) {
                                onSelect(TemplateClick.Generate(item.generatedImage != null, item, mode))
                            } else {
                                onSelect(TemplateClick.Upgrade)
                            }
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun TemplateItem(
    modifier: Modifier,
    item: StyleWithGeneration,
    isSelected: Boolean,
    args: Prompt.Args,
    onSelect: () -> Unit,
) {
    val isPremium = PremiumLocal.current

    // The inner box asks for 150.dp for Filter prompts and 80.dp otherwise, inside an outer box
    // fixed at 92.dp by 75.dp.
    val itemHeight =
        if (item.style.prompt is Prompt.Filter) 150.dp else 80.dp
    Box(
        modifier = modifier
            .height(92.dp)
            .width(75.dp)
            .clickable { onSelect() }
    ) {
        Box(
            modifier = Modifier.height(itemHeight).fillMaxWidth()
        ) {
            // Image shows its path and ComparableImage its after image. GenderSpecificComparable
            // uses the female image only when args equals Prompt.Args.Gender.Female and the male
            // image otherwise. Any other asset type draws nothing.
            when (val asset = item.style.asset) {
                is Asset.Image -> {
                    TemplateImage(
                        uri = asset.path
                    )
                }

                is Asset.ComparableImage -> {
                    TemplateImage(
                        uri = asset.after,
                    )
                }

                is Asset.GenderSpecificComparable -> {
                    TemplateImage(
                        uri = if (args == Prompt.Args.Gender.Female) asset.afterFemale else asset.afterMale,
                    )
                }

                else -> {}
            }
            // The dim layer and regenerate icon appear only on the selected tile, and only once it
            // has a generated image.
            if (isSelected && item.generatedImage != null) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(0.5f))
                )
                Icon(
                    modifier = Modifier
                        .size(26.dp)
                        .align(Alignment.Center),
                    painter = painterResource(id = R.drawable.ic_regenerate),
                    contentDescription = "Regenerate"
                )
            }
            // The badge shows only to non-premium users on premium styles, the same case that
            // produces an Upgrade click.
            if (!isPremium && item.style.isPremium) {
                Image(
                    modifier = Modifier
                        .size(18.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.ic_premium),
                    contentDescription = "",
                )
            }
        }
        // Declared after the image box, so it is drawn on top, aligned to the bottom of the tile.
        // Its colors invert when the tile is selected, and it is cut to one ellipsized line.
        Text(
            text = item.style.title,
            color = if (isSelected) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(
                    if (isSelected) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surfaceContainerHigh
                )
                .padding(
                    8.dp
                ),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

@Composable
private fun TemplateImage(uri: String) {
    // Crop fills the parent box fully, trimming whichever side of the image overflows.
    AsyncImage(
        model = uri,
        contentDescription = "Template",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}
