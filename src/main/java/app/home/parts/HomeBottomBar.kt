/*
 * Renders a sliding bottom bar of tool shortcuts. HomeBottomBar passes the fixed bottomItems
 * catalog through filterItems, keeping entries whose ids appear among the active entries of
 * itemsList. It then draws each kept entry with BottomRowItem inside a rounded, translucent Row.
 * Tapping the entry typed GenerateType.Unknown calls onOpenAllTools(true), and any other tap
 * passes that entry's type to onSelect. The caller owns the hidden flag and both callbacks, and
 * this code keeps no state of its own.
 */
package app.home.parts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.modifiers.noRippleClickable
import home.models.BottomBarItems
import home.models.selectActiveItems
import kotlinx.collections.immutable.ImmutableList
import generate.models.GenerateType

@Composable
fun HomeBottomBar(
    modifier: Modifier = Modifier,
    itemsList: ImmutableList<BottomBarItems>,
    hidden: Boolean,
    onOpenAllTools: (Boolean) -> Unit,
    onSelect: (GenerateType) -> Unit
) {
    // The bar is visible only while hidden is false. The offset lambda returns the full width, so
    // the bar slides in from and out to the right edge over 300 ms.
    AnimatedVisibility(
        hidden.not(),
        modifier,
        enter = slideInHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing)) { it },
        exit = slideOutHorizontally(animationSpec = tween(300, easing = FastOutSlowInEasing)) { it }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(
                    color = MaterialTheme.colors.surface.copy(alpha = 0.9f)
                )
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The list is rebuilt from bottomItems each time this content block runs, so the
                // displayed order always follows bottomItems rather than itemsList.
                val filteredItems = filterItems(bottomItems, itemsList)
                itemsIndexed(filteredItems) { _, item ->
                    BottomRowItem(
                        icon = item.icon,
                        text = item.text,
                        onClick = {
                            if (item.type == GenerateType.Unknown) {
                                // Only the id-0 "all tools" entry carries GenerateType.Unknown, so
                                // it opens the full tool list instead of selecting a generate
                                // type.
                                onOpenAllTools(true)
                            } else {
                                onSelect(item.type)
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Both icon and text are resource ids. A 48 dp image is stacked over a caption, both centered, and
 * the whole column takes taps without a ripple. The image has no content description, so the
 * caption is the only label.
 */
@Composable
fun BottomRowItem(
    modifier: Modifier = Modifier,
    icon: Int,
    text: Int,
    color: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.noRippleClickable {
            onClick()
        }
    ) {
        Image(
            modifier = Modifier
                .padding(bottom = 4.dp)
                .size(48.dp)
                .align(Alignment.CenterHorizontally),
            painter = painterResource(icon),
            contentDescription = null
        )
        Text(
            text = stringResource(text),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = color,
            style = MaterialTheme.typography.caption
        )
    }

}

/**
 * Ids from selectActiveItems go into a set, so duplicates collapse. For example, active ids {2, 5}
 * yield Filter, AiCharacter and All tools, in that order.
 */
private fun filterItems(items: List<BottomBarItem>, itemsList: List<BottomBarItems>): List<BottomBarItem> {
    val selected = itemsList.selectActiveItems()
    val filterItem = selected.map { it.id }.toSet()
    // Entries with id 0 are always shown
    return items.filter { it.id in filterItem || it.id == 0 }
}

/**
 * An entry appears only when its id matches an active id. There is no id 4 here, so an active id
 * of 4 shows nothing.
 */
private val bottomItems = listOf(
    BottomBarItem(
        1,
        GenerateType.Headshot,
        Drawables.headshot,
        Strings.headshot,
    ),
    BottomBarItem(
        2,
        GenerateType.Filter,
        Drawables.filter,
        Strings.filter,
    ),
    BottomBarItem(
        3,
        GenerateType.Wardrobe,
        Drawables.wardrobe,
        Strings.wardrobe,
    ),
    BottomBarItem(
        5,
        GenerateType.AiCharacter,
        Drawables.aiCharacter,
        Strings.aiCharacter,
    ),
    BottomBarItem(
        0,
        GenerateType.Unknown,
        Drawables.allTools,
        Strings.allTools,
    )
)
