/*
 * Shows a horizontally scrolling strip of 100 dp thumbnails. Each thumbnail is loaded from a path
 * under the app's files directory, and the strip is headed by the selected image's style title
 * when that style's prompt is a Prompt.Gender. A tap hands the Image to onSelect. The caller keeps
 * the selection and passes it back as selected, so the title follows the caller's state.
 */
package ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.entities.Image
import app.entities.Prompt
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.collections.immutable.ImmutableList
import coil.compose.AsyncImage
import app.ui.modifiers.noRippleClickable

@Composable
fun showImages(
    images: ImmutableList<Image>, onSelect: (Image) -> Unit, selected: Image?, modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    Column {
        // The title is only shown for a labeled selection
        if (selected != null && selected.style.prompt is Prompt.Gender) {
            Text(
                selected.style.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The caller's modifier is applied to this row, not to the enclosing Column. It gets 16 dp
        // padding on every side, and thumbnails are spaced 8 dp apart.
        LazyRow(
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp)
        ) {
            // Each Image.path is read as relative to filesDir. For example, a path of "x.png"
            // loads filesDir + "/x.png". The index from itemsIndexed is ignored.
            itemsIndexed(images) { _, image ->
                AsyncImage(
                    model = context.filesDir.toString() + "/" + image.path,
                    contentDescription = "",
                    modifier = Modifier.size(100.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .noRippleClickable {
                            // The tap is only reported. Nothing here marks the tapped thumbnail.
                            onSelect(image)
                        },
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
