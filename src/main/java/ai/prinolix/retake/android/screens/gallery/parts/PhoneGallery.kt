/*
 * Shows the device's media as a three-column grid of cropped thumbnails once storage permission is
 * granted, and a permission prompt otherwise. A remembered permission-state holder gets a callback
 * that loads albums while the supplied list is empty and calls showInstructionDialog when the
 * callback's Boolean is true. Tapping a thumbnail passes its Media to onMediaSelect, which does
 * nothing by default.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.retake.android.utils.rememberStoragePermissionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.vyroai.gallery.entities.Media
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PhoneGallery(
    mediaList: ImmutableList<Media>,
    modifier: Modifier = Modifier,
    showInstructionDialog: () -> Unit,
    loadAlbums: () -> Unit,
    onMediaSelect: (Media) -> Unit = {}
) {
    val showDialog = remember() { mutableStateOf(false) }
    val storagePermissionState =
        rememberStoragePermissionState {
            // Albums are requested only while mediaList is empty, so a caller that already
            // supplies media does not trigger another load.
            if (mediaList.isEmpty())
                loadAlbums()
            if (it)
                showInstructionDialog()
        }

    Box(
        modifier = modifier.fillMaxSize()
    ) {

        // The grid or the prompt is chosen from the current permission status on each
        // recomposition, so granting permission replaces the prompt with the grid.
        if (storagePermissionState.status.isGranted) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp)
            ) {
                // Each cell is a fixed 120 dp tall image, cropped to fill its cell and clipped to
                // 8 dp rounded corners.
                itemsIndexed(mediaList) { index, item ->
                    AsyncImage(
                        model = item.path,
                        contentDescription = "",
                        modifier = Modifier
                            .height(120.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { onMediaSelect(item) },
                        contentScale = ContentScale.Crop
                    )
                }
            }
        } else {
            // The prompt is placed at the top centre of the full-size box and does not reuse the
            // caller's modifier.
            GrantPermissionPart(modifier = Modifier.align(Alignment.TopCenter))
        }
    }
    if (showDialog.value)
        InstructionsDialog(remember(showDialog) { { showDialog.value = false } })


}
