/*
 * Renders one tappable demo-image tile: a full-width, 115dp-high box with 8dp rounded corners that
 * loads the image from its URL. When the tile is selected, a dimmed overlay with a centered
 * spinner is drawn over it. The caller supplies the selection flag and the download state, and
 * these decide whether a tap reaches onSelect.
 */
package app.gallery.parts

import ai.prinolix.retake.android.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.android.utils.showToast
import app.avatar.DownloadState
import app.models.DemoImage
import coil.compose.AsyncImage

@Composable
fun DemoImageItem(
    isSelected: Boolean,
    demoImage: DemoImage,
    downloadState: DownloadState,
    onSelect: (DemoImage) -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(115.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // A tap is accepted only when the tile is not selected and the download state is
                // Idle. For example, isSelected=false with Idle calls onSelect(demoImage), while
                // isSelected=true or any non-Idle state shows the wait toast instead.
                when (isSelected || downloadState !is DownloadState.Idle) {
                    true -> context.showToast(
                        message = "Please wait for the download to finish"
                    )
                    false -> onSelect(demoImage)
                }
            }
    ) {
        // The image fills the whole tile and is center-cropped. The placeholder drawable shows
        // until Coil finishes loading the URL.
        AsyncImage(
            model = demoImage.url,
            contentDescription = "demo image",
            modifier = Modifier.matchParentSize(),
            placeholder = painterResource(R.drawable.placeholder),
            contentScale = ContentScale.Crop
        )

        // The 40% black overlay and spinner depend only on isSelected, so unselected tiles stay
        // undimmed even while a download runs.
        if (isSelected) {
            Box(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.4f))
                    .matchParentSize()
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(40.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 5.dp,
                    trackColor = MaterialTheme.colorScheme.surface
                )
            }
        }
    }
}
