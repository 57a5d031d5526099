/*
 * Shows a modal bottom sheet with up to two AI enhancement buttons and a two-column grid of tools,
 * and hands the chosen Prompt or GenerateType back through callbacks. While it is open, the system
 * bars take the sheet's colors. Each way out (dismiss request, tool click, close button) sets the
 * status bar back to the theme background color. The grid shows the fixed tool list, filtered by
 * the caller's bottom bar items whose status is 1.
 */
package app.home.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.utils.setNavigationBarColor
import app.android.utils.setStatusBarColor
import app.entities.Prompt
import app.resources.R
import app.ui.modifiers.noRippleClickable
import generate.models.GenerateType
import home.models.BottomBarItems
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeBottomSheet(
    enhancements: List<EnhancementEntry>,
    itemsList: List<BottomBarItems>,
    onDismiss: () -> Unit,
    onItemClick: (GenerateType) -> Unit,
    enhance: (Prompt) -> Unit
) {
    val sheetState = rememberModalBottomSheetState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Captures the theme background color, not the bar's earlier color, so every exit path
    // restores the status bar to this value.
    val statusBarState = MaterialTheme.colorScheme.background.toArgb()
    // Runs on every recomposition rather than in an effect, so the bars are recolored again each
    // time the sheet recomposes.
    context.setStatusBarColor(MaterialTheme.colorScheme.surfaceContainer.toArgb())
    context.setNavigationBarColor(MaterialTheme.colorScheme.background.toArgb())

    // onDismissRequest restores only the status bar; the navigation bar keeps the background color
    // set above.
    ModalBottomSheet(
        onDismissRequest = {
            context.setStatusBarColor(statusBarState)
            onDismiss()
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        shape = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
            ) {
                //AI Enhancement Section
                AiEnhancementsSection(enhancements, enhance)

                //Other tools
                Text(
                    stringResource(id = R.string.toolkit),
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    verticalArrangement = Arrangement.Absolute.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp)
                ) {
                    // Items come out in enhancementItems order, whatever order itemsList has; the
                    // index is ignored.
                    itemsIndexed(items = selectEnhancements(enhancementItems, itemsList)) { _, item ->
                        GridItem(item) {
                            // A tool click resets the bars and then calls onItemClick without
                            // hiding the sheet, so closing it is left to the caller.
                            context.setStatusBarColor(statusBarState)
                            context.setNavigationBarColor(Color.Transparent.toArgb())
                            onItemClick(it)
                        }
                    }
                }
                IconTextButton(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp),
                    R.drawable.ic_close,
                    R.string.close,
                    MaterialTheme.colorScheme.onSurface,
                ) {
                    // The onDismiss callback waits until the hide animation's job finishes;
                    // invokeOnCompletion also fires if that job is cancelled, so the status bar is
                    // still restored.
                    scope
                        .launch { sheetState.hide() }
                        .invokeOnCompletion {
                            context.setStatusBarColor(statusBarState)
                            onDismiss()
                        }
                }
            }
        }
    )
}

@Composable
private fun AiEnhancementsSection(
    enhancements: List<EnhancementEntry>,
    enhance: (Prompt) -> Unit
) {
    // Unlike the other labels, this heading is a literal string rather than a string resource.
    Text(
        "Enhance",
        modifier = Modifier.padding(bottom = 10.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium,
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // find takes the first entry whose prompt is an Enhance; if there is none, no button is
        // drawn. With weight 1f, one button alone fills the row, and two buttons split it evenly
        // after the 10 dp gap.
        enhancements.find { it.prompt is Prompt.Enhancement.Enhance }?.let { enhanceEntry ->
            Box(
                modifier = Modifier.weight(1f)
            ) {
                GridContent(R.drawable.ic_star_twinkle, R.string.enhance) {
                    enhance(enhanceEntry.prompt)
                }
            }
        }
        // Same lookup for Colorize; both buttons send the entry's own prompt to enhance.
        enhancements.find { it.prompt is Prompt.Enhancement.Colorize }?.let { colorizeEntry ->
            Box(
                modifier = Modifier.weight(1f)
            ) {
                GridContent(R.drawable.ic_color_wheel, R.string.colorize) {
                    enhance(colorizeEntry.prompt)
                }
            }
        }
    }
}

@Composable
private fun GridItem(
    item: ToolItem,
    onItemClick: (GenerateType) -> Unit
) {
    // Turns the plain click from GridContent into the item's GenerateType for the caller.
    GridContent(item.icon, item.text) {
        onItemClick(item.type)
    }
}

@Composable
private fun GridContent(
    icon: Int,
    text: Int,
    onItemClick: () -> Unit
) {
    // The click target covers the whole row, including its border, and shows no ripple.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { onItemClick() }
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(20.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        // The empty content description leaves accessibility to the text label next to the icon.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .padding(vertical = 10.dp)
                .size(18.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
        Text(
            stringResource(id = text),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Ids are 1, 2, 3, 5 and 6. A bottom bar item with id 4, or any other id, matches nothing and adds
 * no tile.
 */
private val enhancementItems = listOf(
    ToolItem(1, R.drawable.ic_head, R.string.headshot, GenerateType.Headshot),
    ToolItem(2, R.drawable.ic_camera_filters, R.string.filter, GenerateType.Filter),
    ToolItem(3, R.drawable.ic_spark, R.string.wardrobe, GenerateType.Wardrobe),
    ToolItem(5, R.drawable.ic_ai_user, R.string.aecharacter_title, GenerateType.AiCharacter),
    ToolItem(6, R.drawable.ic_ai_image, R.string.aiphotos_title, GenerateType.AiPhotos),
)

/**
 * Keeps the tools whose id belongs to an enabled bottom bar item. For example, entries (1, status
 * 1), (4, status 1) and (6, status 0) give selectedIds {1, 4}, so only Headshot is returned. An
 * empty list, or one with no status-1 entries, gives an empty grid.
 */
private fun selectEnhancements(
    items: List<ToolItem>,
    enhancements: List<BottomBarItems>,
): List<ToolItem> {
    // The set removes duplicate ids, so a repeated bottom bar entry never repeats a tile;
    // membership comes only from items.
    val selectedIds = enhancements.filter { it.status == 1 }.map { it.id }.toSet()
    return items.filter { item -> selectedIds.contains(item.id) }
}
