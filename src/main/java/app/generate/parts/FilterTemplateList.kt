/*
 * Shows a row of mode choices above a horizontally scrolling strip of template items, and scrolls
 * once to the selected template when it first appears. The local mode state is shared by both
 * parts. Choosing a mode updates it and reports TemplateClick.Category. Tapping a template reports
 * Generate carrying that current mode, or Upgrade when the user is not premium and the template's
 * style is premium.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.components.layouts.VerticalSpacer
import app.providers.PremiumLocal
import generate.models.Modes
import generate.models.StyleWithGeneration
import generate.models.TemplateClick
import kotlinx.collections.immutable.ImmutableList
import app.entities.Prompt

@Composable
fun FilterTemplateList(
    selectedMode: Modes,
    modeList: ImmutableList<Modes>,
    templateList: ImmutableList<StyleWithGeneration>,
    selected: StyleWithGeneration,
    args: Prompt.Args,
    onClick: (action: TemplateClick) -> Unit,
) {
    val listState = rememberLazyListState()
    // The premium flag comes from the PremiumLocal composition local. It decides below whether a
    // tap can generate.
    val isPremium = PremiumLocal.current
    // The mode is seeded once from the entry in modeList whose id matches selectedMode, and first
    // throws if none matches. After that, only ModesList clicks change it.
    val modeState = remember { mutableStateOf(modeList.first { it.id == selectedMode.id }) }
    var mode by modeState

    // The Unit key makes this run only on entering composition, so a later change to selected does
    // not scroll again.
    LaunchedEffect(Unit) {
        // indexOf matches by equals and returns -1 when selected is absent. In that case the
        // scroll is skipped.
        val index = templateList.indexOf(selected)
        if (index >= 0)
            listState.animateScrollToItem(index)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The highlight follows the local mode rather than the selectedMode parameter.
        ModesList(modeList, selectedId = mode.id) {
            // The local mode is updated before reporting, so later template taps send the newly
            // picked mode.
            mode = it
            onClick(TemplateClick.Category(it))
        }

        VerticalSpacer(20f)

        LazyRow(
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            itemsIndexed(templateList) { index, item ->
                // The first and last items get rounded outer corners.
                val shape = when (index) {
                    0 -> RoundedCornerShape(
                        topStart = 10.dp, bottomStart = 10.dp,
                        bottomEnd = 2.dp, topEnd = 2.dp,
                    )

                    templateList.size - 1 ->
                        RoundedCornerShape(
                            topStart = 2.dp, bottomStart = 2.dp,
                            bottomEnd = 10.dp, topEnd = 10.dp,
                        )
                    else -> RoundedCornerShape(2.dp)
                }

                TemplateItem(
                    Modifier.clip(shape),
                    item = item,
                    isSelected = selected.style.id == item.style.id,
                    args = args,
                    onSelect = {
                        if (isPremium) {
                            // regenerate is true when the item already holds a generated image.
                            onClick(
                                TemplateClick.Generate(
                                    regenerate = item.generatedImage != null,
                                    template = item,
                                    mode = mode
                                )
                            )
                        } else {
                            // A non-premium user generates only from non-premium styles. A premium
                            // style sends Upgrade instead.
                            if (!item.style.isPremium)
                                onClick(
                                    TemplateClick.Generate(
                                        regenerate = item.generatedImage != null,
                                        template = item,
                                        mode = mode
                                    )
                                )
                            else
                                onClick(TemplateClick.Upgrade)
                        }
                    }
                )
            }
        }
    }
}
