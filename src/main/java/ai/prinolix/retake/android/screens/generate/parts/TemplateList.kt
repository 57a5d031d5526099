/*
 * Renders a heading and a horizontally scrolling row of style tiles, where tapping a tile either
 * selects that style or asks for it to be generated again. TemplateList owns the row and the tap
 * rules, and draws each tile with TemplateItem. Whether a style's prompt is a Prompt.Filter
 * decides the heading text, the tile's image height and whether the tile shows a title.
 * Regenerating goes straight to onRegenerate for premium users and through an ad sheet for
 * everyone else.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.headshot.entities.Asset
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.generate.models.StyleWithGeneration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList

@Composable
fun TemplateList(
    templatesList: ImmutableList<StyleWithGeneration>,
    selected: StyleWithGeneration,
    onRegenerate: () -> Unit,
    onSelect: (StyleWithGeneration) -> Unit,
) {
    // Decides whether a regenerate tap calls onRegenerate directly or first opens the ad sheet.
    val premium = LocalPremiumProvider.current
    // Set to true only by a non-premium regenerate tap and set back to false only by the sheet's
    // onClose.
    var showRegenerateSheet by remember {
        mutableStateOf(false)
    }
    val rowState = rememberLazyListState()
    // Keyed on Unit, so it runs once when the list enters composition; later changes to selected
    // do not scroll the row again.
    LaunchedEffect(Unit) {
        // indexOf compares by equality and returns -1 when selected is not in the list, in which
        // case no scroll happens.
        val selectedIndex = templatesList.indexOf(selected)
        if (selectedIndex >= 0) {
            rowState.animateScrollToItem(selectedIndex)
        }
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The heading follows the selected item's prompt type, not the type of any other tile.
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            text = stringResource(heading(selected)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            state = rowState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(templatesList) { template ->
                TemplateItem(template, selected == template) {
                    // A tap regenerates only when the tile is both selected and already has a
                    // generated image. For example, tapping the selected tile that has no image
                    // yet calls onSelect again with the same item.
                    if (template.generatedImage != null && selected == template) {
                        if (premium) onRegenerate() else showRegenerateSheet = true
                    } else {
                        onSelect(template)
                    }
                }
            }
        }
    }

    // Regenerate Alert
    if (showRegenerateSheet)
        // onAllow calls onRegenerate but does not reset showRegenerateSheet itself.
        AdPreBottomSheet(
            onClose = { showRegenerateSheet = false },
            onAllow = {
                onRegenerate()
            },
            type = AdSheetType.Regenerate,
        )
}

@Composable
fun TemplateItem(
    item: StyleWithGeneration,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    // Fixed 85 by 105 dp tile whose rounded clip also cuts off any inner content taller than 105
    // dp. An unselected tile gets an unspecified border width.
    Box(
        modifier = Modifier
            .height(105.dp)
            .width(85.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = if (isSelected) 1.5.dp else Dp.Unspecified,
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.inverseSurface
            )
            .noRippleClickable(onClick = onSelect)
    ) {
        // Sized by itemHeight: 80 dp for normal styles leaves the bottom of the tile for the title
        // label, while 150 dp for filters overflows the 105 dp tile and is clipped.
        Box(
            modifier = Modifier
                .height(itemHeight(item))
                .fillMaxWidth()
        ) {
            // A ComparableImage shows only its after image, and any other asset kind leaves the
            // box empty.
            when (val asset = item.style.asset) {
                is Asset.Image -> {
                    AsyncImage(
                        model = asset.path,
                        contentDescription = "Template",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                is Asset.ComparableImage -> {
                    AsyncImage(
                        model = asset.after,
                        contentDescription = "Template",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                else -> {}
            }

            // Uses the same condition as the regenerate branch in TemplateList, so the dimmed
            // refresh overlay marks exactly the tiles where a tap regenerates.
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
                    painter = painterResource(id = R.drawable.refresh_ic),
                    contentDescription = "Regenerate"
                )
            }
        }

        // Filter styles get no title label, which matches their taller image area.
        if (item.style.prompt !is Prompt.Filter)
            Text(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(
                        color = if (isSelected) MaterialTheme.colorScheme.inverseSurface
                        else MaterialTheme.colorScheme.surfaceContainerHigh
                    )
                    .padding(8.dp),
                overflow = TextOverflow.Ellipsis, maxLines = 1,
                text = item.style.title,
                color = if (isSelected) MaterialTheme.colorScheme.inverseOnSurface
                else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
            )
    }
}

/**
 * Image area height for a tile: 150 dp for Prompt.Filter styles, otherwise 80 dp.
 */
private fun itemHeight(item: StyleWithGeneration) =
    if (item.style.prompt is Prompt.Filter) 150.dp
    else 80.dp

/**
 * Picks the heading string resource: variations for Prompt.Filter styles, choose_template for all
 * others.
 */
private fun heading(item: StyleWithGeneration) =
    if (item.style.prompt is Prompt.Filter) R.string.variations
    else R.string.choose_template
