/*
 * Shows a horizontal row of styles and scrolls once to bring the selected style into view. Each
 * tap becomes a TemplateClick for the caller. When PremiumLocal is false, a premium style gives
 * Upgrade. Every other tap gives Generate, which carries whether that style already has a
 * generated image. Item shapes depend on position, so only the two ends of the row get wider outer
 * corners.
 */
package app.generate.parts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.components.layouts.VerticalSpacer
import app.entities.Prompt
import app.providers.PremiumLocal
import kotlinx.collections.immutable.ImmutableList
import generate.models.Modes
import generate.models.TemplateClick
import generate.models.StyleWithGeneration

@Composable
internal fun AiEffectsTemplateList(
    templateList: ImmutableList<StyleWithGeneration>,
    selected: StyleWithGeneration,
    args: Prompt.Args,
    onClick: (TemplateClick) -> Unit
) {
    val templateListState = rememberLazyListState()
    val premiumLocal = PremiumLocal.current

    // Keyed on Unit, so this runs only when the list first enters composition, and a later change
    // of selected does not scroll again. indexOf compares with equals and returns -1 when selected
    // is not in the list, in which case nothing scrolls.
    LaunchedEffect(Unit) {
        val selectedIndex = templateList.indexOf(selected)
        if (selectedIndex >= 0) {
            templateListState.animateScrollToItem(selectedIndex)
        }
    }

    Column {
        VerticalSpacer(height = 20f)
        LazyRow(
            state = templateListState,
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            itemsIndexed(templateList) { index, item ->
                // Outer corners of the first and last items are rounded more
                val shape = when (index) {
                    0 -> RoundedCornerShape(topStart = 10.dp, topEnd = 2.dp, bottomEnd = 2.dp, bottomStart = 10.dp)
                    // Branches are tried in order. With a single item, index 0 matches the first
                    // branch, so only its left corners are widened. With five items, index 4 lands
                    // here.
                    templateList.size.minus(1) -> RoundedCornerShape(topStart = 2.dp, topEnd = 10.dp, bottomEnd = 10.dp, bottomStart = 2.dp)
                    else -> RoundedCornerShape(2.dp)
                }
                // The highlight compares style ids, while the initial scroll uses full equality.
                // An entry that has the same id but differs in other fields is highlighted without
                // being scrolled to.
                TemplateItem(
                    modifier = Modifier
                        .clip(shape),
                    item = item,
                    isSelected = selected.style.id == item.style.id,
                    args = args
                ) {
                    // With premium, every item generates whatever its isPremium flag says. Both
                    // Generate paths build Modes from an empty string and zero.
                    if (premiumLocal) {
                        onClick(TemplateClick.Generate(item.generatedImage != null, item, Modes(String(), 0)))
                    } else {
                        if (item.style.isPremium) {
                            onClick(TemplateClick.Upgrade)
                        } else {
                            onClick(TemplateClick.Generate(item.generatedImage != null, item, Modes(String(), 0)))
                        }
                    }
                }
            }
        }
    }
}
