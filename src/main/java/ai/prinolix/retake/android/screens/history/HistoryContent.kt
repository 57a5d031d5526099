/*
 * Renders the history screen body from a HistoryState. With no collection it shows a placeholder;
 * otherwise it shows a preview of the selected image above a selectable list of the collection's
 * images. Picking an image does not change the preview directly: it is sent up as a SelectImage
 * action, and the preview follows only once the caller passes in a new state.
 */
package ai.prinolix.retake.android.screens.history

import ai.prinolix.retake.android.screens.generate.parts.GeneratedImage
import ai.prinolix.retake.android.screens.history.model.HistoryActions
import ai.prinolix.retake.android.screens.history.parts.HistoryImagesList
import ai.prinolix.retake.android.screens.history.parts.NullHistoryView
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
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun HistoryContent(
    state: HistoryState,
    onAction: (action: HistoryActions) -> Unit
) {
    val collection = state.collection
    // A null collection returns early, so neither the preview nor the list is composed.
    if (collection == null) {
        NullHistoryView()
        return
    }

    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .fillMaxSize()
            .padding(bottom = 30.dp),
        verticalArrangement = Arrangement.Absolute.spacedBy(16.dp)
    ) {
        // Weight 1 gives the preview all height left after the list and the 16dp gap, keeping the
        // list at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            state.selectedImage?.let {
                GeneratedImage(image = it, base = it.base, modifier = Modifier.align(Alignment.Center))
            }
        }
        // The list gets the images in reverse of the collection's order and highlights the state's
        // selected image.
        HistoryImagesList(
            collection.images.reversed().toImmutableList() ?: persistentListOf(),
            onSelect = { onAction(HistoryActions.SelectImage(it)) },
            image = state.selectedImage
        )
    }
}
