/*
 * Draws the history screen from a HistoryState snapshot. With no collection it shows a
 * placeholder; otherwise it shows a large preview of the selected image above a strip of the
 * collection's images. A thumbnail tap is only forwarded as a SelectImage action, so the preview
 * changes when the caller supplies a new state.
 */
package history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.generate.parts.GeneratedImage
import app.history.actions.HistoryActions
import ui.history.showImages
import ui.history.showNullHistory
import generate.models.GenerateType
import kotlinx.collections.immutable.toImmutableList

@Composable
fun HistoryContent(
    state: HistoryState,
    onAction: (HistoryActions) -> Unit,
) {
    // A null collection means nothing was loaded or the stored one did not match the prompt kind,
    // so the placeholder replaces the whole layout.
    if (state.collection == null)
        showNullHistory()
    else {
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxSize()
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // With no selected image this area stays empty but still takes its space.
                state.selectedImage?.let {
                    GeneratedImage(
                        currentImage = it,
                        url = it.base,
                        modifier = Modifier.align(Alignment.Center),
                        generateType = GenerateType.AiCharacter,
                    )
                }
            }
            showImages(
                images = state.collection.images.toList().toImmutableList(),
                onSelect = {
                    onAction(HistoryActions.SelectImage(it))
                },
                selected = state.selectedImage,
            )
        }
    }
}
