/*
 * Shows the gallery screen once storage permission is granted: a three-column lazy grid with a
 * full-width top bar, a demo heading, the demo images, an album heading and the device media
 * thumbnails. Without permission, a permission prompt is shown instead. PhoneGallery holds the
 * demo selection state and derives it from the download state passed in, while the private item
 * composables only report clicks back up. A demo click is recorded as the selected id and then
 * handed to onDemoClick, and a media click reaches onItemClick only when its file can be read.
 */
package app.gallery.parts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.android.utils.isFileReadable
import app.android.utils.rememberStoragePermissionState
import app.android.utils.showToast
import app.avatar.DownloadState
import app.components.layouts.VerticalSpacer
import app.models.DemoImage
import com.vyroai.gallery.entities.Media as MediaItem
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import kotlinx.collections.immutable.ImmutableList

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PhoneGallery(
    mediaList: ImmutableList<MediaItem>,
    modifier: Modifier = Modifier,
    showInstructionDialog: () -> Unit,
    loadAlbums:  () -> Unit,
    onSelect:  () -> Unit,
    onItemClick: (MediaItem)-> Unit = {},
    albumTitle: String?,
    demoImages :  ImmutableList<DemoImage>,
    albumName: String,
    downloadState: DownloadState,
    onDemoClick:  (DemoImage) -> Unit
){
    // The callback runs when a permission result arrives, and albums are requested only if no
    // media has been supplied yet, so an already filled list is not reloaded.
    val storagePermissionState = rememberStoragePermissionState { isGranted ->
        if (mediaList.isEmpty())
            loadAlbums.invoke()
         }

    // isDemo marks that a demo download is under way, and selectedIndex holds the id of the demo
    // image that started it, with -1 meaning none.
    var isDemo by remember { mutableStateOf(value = false) }
    var selectedIndex by remember { mutableStateOf(value = -1) }

    // Restarts on every download state change. Downloading turns demo mode on, and any other state
    // clears both the flag and the selection, so the highlight lasts only while that download
    // runs. For example, tapping demo id 3 sets selectedIndex to 3, Downloading then highlights
    // item 3, and a later Idle resets it to -1.
    LaunchedEffect(downloadState) {
        if (downloadState == DownloadState.Downloading) isDemo = true
        else {
            selectedIndex = -1
            isDemo = false
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        if (storagePermissionState.status.isGranted) {
            // Keyed on Unit, so the instruction dialog is requested once each time the granted
            // branch enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                showInstructionDialog()
            }


            // The same 8 dp spacing arrangement is used between both rows and columns.
            val gridModifier = Arrangement.Absolute.spacedBy(8.dp)
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                horizontalArrangement =  gridModifier,
                verticalArrangement =  gridModifier
            ) {
                // Full-width items span all three columns and act as section headers between
                // groups of cells.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TopBarPills(
                            title = albumTitle,
                        ) {
                            onSelect()
                        }
                    }
                }


                item(span = { GridItemSpan(maxLineSpan) }) {
                    DemoPhotosText()
                }

                // The id is stored before onDemoClick runs, so the selection is already set when
                // the resulting download state arrives.
                itemsIndexed(demoImages) { _: Int, image: DemoImage ->
                    DemoImageItem(
                        demoImage = image,
                        isDemo = isDemo,
                        selectedIndex = selectedIndex,
                        downloadState = downloadState,
                        onClick = { demo, index ->
                            selectedIndex = index
                            onDemoClick(demo)
                        }
                    )
                }

                item(span = { GridItemSpan(maxLineSpan) }) {
                    AlbumNameText(
                        title = albumName
                    )
                }

                itemsIndexed(mediaList) { _: Int, media: MediaItem ->
                    AsyncImage(
                        media = media,
                        onClick = onItemClick
                    )
                }
            }
        } else {
            // Without permission, only the prompt is shown, centred at the top.
            GrantPermissionPart(
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}


@Composable
private fun DemoImageItem(
    demoImage: DemoImage,
    isDemo: Boolean,
    selectedIndex: Int,
    downloadState: DownloadState,
    onClick: (DemoImage, Int) -> Unit
) {
    val context = LocalContext.current

    // An item shows as selected only when demo mode is on and its id matches the stored one, so
    // ids, not grid positions, identify the selection.
    val isPlaying = isDemo && selectedIndex == demoImage.id

    // Clicks on a demo image only count while no download is running
    DemoImageItem(
        isSelected = isPlaying,
        demoImage = demoImage,
        downloadState = downloadState,
    ) {
            if (downloadState == DownloadState.Idle) {
                // The item's id, not its position in the grid, is reported back as the index.
                onClick(it, demoImage.id)
            }
        }
}

/**
 * Section heading with 16 units of space above and below, the same layout AlbumNameText uses, so
 * the two titles line up.
 */
@Composable
internal fun DemoPhotosText() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VerticalSpacer(16f)
        Text(
            text = stringResource(R.string.demo_photos),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium
        )
        VerticalSpacer(16f)
    }
}

/**
 * Shows the caller's album name as the heading above the device media.
 */
@Composable
private fun AlbumNameText(
    title: String,
) {
    Column(verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        VerticalSpacer(16f)
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium
        )
        VerticalSpacer(16f)
    }


}

/**
 * Wraps Coil's image composable for one media thumbnail, and the fully qualified call is needed
 * because this private function has the same name.
 */
@Composable
private fun AsyncImage(
    media: MediaItem,
    onClick: (MediaItem)-> Unit
) {
    val context = LocalContext.current

    coil.compose.AsyncImage(
        modifier = Modifier
            .height(height = 115.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // Readability is checked at click time, so a file that has become unreadable after
                // loading shows a toast instead of reaching onItemClick.
                if (media.path.isFileReadable()) {
                    onClick(media)
                } else {
                    context.showToast("File not accessible")
                }
            },
        model = (media.path),
        contentDescription = "",
        contentScale = ContentScale.Crop
    )
}
