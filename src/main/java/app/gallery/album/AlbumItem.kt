/*
 * Draws one album row: a rounded cover thumbnail beside the album name and photo count, plus a
 * check badge when the row is selected. The whole row reports the album through onClick, and
 * selection changes only colors and the badge, not the layout of the thumbnail and text.
 */
package app.gallery.album

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import app.R
import com.vyroai.gallery.entities.Album

@Composable
fun AlbumItem(
    album: Album,
    onClick: (Album) -> Unit = {},
    selected: Boolean = false,
) {
    // clickable comes before padding, so the 10 dp end padding is part of the touch area;
    // Arrangement.Start with no weights packs the badge right after the text rather than at the
    // far edge.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick(album) }
            .padding(end = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Coil loads the cover asynchronously; size then clip makes a 48 dp square with 12 dp
            // corners, and Crop fills it without letterboxing. A null description marks it as
            // decorative.
            Image(
                painter = rememberAsyncImagePainter(album.cover, filterQuality = FilterQuality.High),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = album.name,
                    color = if (selected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = "${album.photos.size} photos",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        if (selected) {
            // Padding follows background, so the circle spans all 28 dp while the tinted icon
            // draws in the inner 16 dp (28 minus 6 on each side).
            Image(
                painter = painterResource(R.drawable.ic_done_white),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .background(
                        color = MaterialTheme.colorScheme.primary,
                        shape = CircleShape,
                    )
                    .padding(6.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
            )
        }
    }
}
