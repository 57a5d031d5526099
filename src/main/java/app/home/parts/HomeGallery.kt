/*
 * Shows a fixed-height gallery strip: a header whose icon runs openGallery, then either a two-row,
 * horizontally scrolling grid of media thumbnails or a prompt asking for storage permission. The
 * choice depends only on whether the remembered storage permission status reads granted. Tapping a
 * thumbnail checks its path with isFileReadable before passing the item to onClick, and shows a
 * toast when the check fails. The prompt's button calls openAppSettings on the current context.
 */
package app.home.parts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import coil.compose.AsyncImage
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.vyroai.gallery.entities.Media as MediaItem
import app.android.utils.isFileReadable
import app.android.utils.openAppSettings
import app.android.utils.rememberStoragePermissionState
import app.android.utils.showToast

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeGallery(
    media: List<MediaItem>,
    onClick: (MediaItem) -> Unit,
    loadAlbums: () -> Unit,
    openGallery: () -> Unit
) {
    // The callback given to the permission helper calls loadAlbums only while media is empty, so a
    // list that is already loaded is not requested again.
    val permissionState = rememberStoragePermissionState {
        if (media.isEmpty()) {
            loadAlbums()
        }
    }

    // Height is fixed at 270.dp with 12.dp between the header and the content below. Two 100.dp
    // thumbnails plus their 8.dp gap take 208.dp of that height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(270.dp)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = "Enhance ✨")
            Icon(
                painter = painterResource(id = R.drawable.ic_open_gallery),
                contentDescription = null,
                modifier = Modifier.clickable { openGallery() }
            )
        }
        // The grid is composed only when the status is granted. Otherwise a Box fills the
        // remaining space and centers the rationale prompt.
        if (permissionState.status.isGranted) {
            LazyHorizontalGrid(
                rows = GridCells.Fixed(2),
                contentPadding = PaddingValues(end = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                verticalArrangement = Arrangement.Absolute.spacedBy(8.dp)
            ) {
                // The index is ignored, and each media entry becomes one thumbnail. An empty list
                // leaves the grid blank.
                itemsIndexed(media) { _, item ->
                    AsyncThumbnail(item, onClick)
                }
            }
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                RequestPermission()
            }
        }
    }
}

@Composable
private fun RequestPermission() {
    // LocalContext is read during composition because the button's onClick lambda is not
    // composable and cannot read it.
    val context = LocalContext.current
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.permission_rationale_line_1),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleSmall
        )
        Text(
            text = stringResource(id = R.string.permission_rationale_line_2),
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Button(
            onClick = { context.openAppSettings() },
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 16.dp)
        ) {
            Text(text = "Grant permission")
        }
    }
}

@Composable
private fun AsyncThumbnail(media: MediaItem, onClick: (MediaItem) -> Unit) {
    // The context is captured here because the clickable lambda is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    AsyncImage(
        model = media.path,
        contentDescription = "",
        modifier = Modifier
            .size(100.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // Readability is checked at tap time rather than when the list is built. A file
                // that became unreadable after listing shows the toast instead of reaching
                // onClick.
                when (media.path.isFileReadable()) {
                    true -> onClick(media)
                    false -> context.showToast("File not accessible")
                }
            },
        contentScale = ContentScale.Crop
    )
}
