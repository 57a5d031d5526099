/*
 * Shows albums in a fixed-height modal bottom sheet and lets the user pick one. Each row's click
 * handler reports the album through onSelect and then calls onDismiss, so one tap both passes the
 * choice to the caller and closes the sheet. A row is marked selected when its album equals
 * selectedAlbum.
 */
package app.gallery.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vyroai.gallery.entities.Album

/**
 * A null albums list gives an empty sheet, and the default callbacks do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumBottomSheet(
    albums: List<Album>?,
    onDismiss: () -> Unit = {},
    onSelect: (Album) -> Unit = {},
    selectedAlbum: Album? = null
) {
    // Skipping the partially expanded state makes the sheet open straight to its full 664 dp
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Status bar insets keep the sheet's top edge out from under the status bar.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.height(664.dp),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { WindowInsets.statusBars }
    ) {
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier.fillMaxHeight().navigationBarsPadding()
        ) {
            // onSelect receives the album that AlbumItem passes to its click callback, and
            // onDismiss runs after it.
            items(albums ?: emptyList()) { album ->
                AlbumItem(
                    album = album,
                    onClick = {
                        onSelect(it)
                        onDismiss()
                    },
                    selected = selectedAlbum==album
                )
            }
        }
    }
}
