/*
 * Shows a history section: a style title that only appears in some cases, then a horizontal strip
 * of thumbnails loaded from the app's files storage. Tapping a thumbnail passes that Image to
 * onSelect. The image parameter decides only whether a title is shown and which one. The strip
 * does not mark it.
 */
package ai.prinolix.retake.android.screens.history.parts

import ai.prinolix.headshot.entities.Image
import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import ai.prinolix.retake.android.utils.toFilesDirPath
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList

/**
 * The caller's modifier goes on the LazyRow, not the outer Column, so outside sizing affects only
 * the thumbnail strip.
 */
@Composable
fun HistoryImagesList(
    images: ImmutableList<Image>,
    onSelect: (Image) -> Unit,
    image: Image?,
    modifier: Modifier = Modifier,
) {
    // The context is read once per composition so that each item can turn its stored relative path
    // into a files-directory path.
    val context = LocalContext.current

    Column {
        // The style title is only shown for gender-based prompts
        if (image != null && image.style.prompt is Prompt.Gender)
            Text(
                text = image.style.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

        LazyRow(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        ) {
            // Items are addressed by position only, so inserting or reordering images recomposes
            // them by index rather than by identity.
            items(
                count = images.size,
            ) {
                val item = images[it]
                // Each thumbnail is a fixed 100 dp square with 20 dp rounded corners, and tapping
                // it shows no ripple.
                val modifierItem = Modifier
                    .size(100.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .noRippleClickable { onSelect(item) }

                // ContentScale.Crop fills the square and trims the edges of images that are not
                // square.
                AsyncImage(
                    model = context.toFilesDirPath(item.path),
                    contentDescription = "",
                    modifier = modifierItem,
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
