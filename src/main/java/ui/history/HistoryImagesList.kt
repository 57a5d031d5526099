package ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.m_2
import androidx.compose.foundation.layout.p_2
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
import app.entities.ImageState
import bs.c_2
import coil.compose.AsyncImage
import imaging.imageModel
import modifiers.tappable
import t5.h_2

/**
 * The caller owns selection: this list only reports taps through onSelect and reads selected to
 * decide whether a title appears.
 */
@Composable
fun showImages(
    images: c_2<Image>, onSelect: (Image) -> Unit, selected: Image?, modifier: Modifier = Modifier
) {
    // Read once per composition and reused to build every item's image model.
    val context = LocalContext.current

    Column {
        // The title is only shown for a labeled selection
        if (selected != null && selected.details.state is ImageState.Labeled) {
            Text(
                selected.details.title,
                modifier = m_2.k(Modifier, 16.dp),
                color = MaterialTheme.colorScheme.r(),
                style = MaterialTheme.typography.a()
            )
        }
        // The caller's modifier goes to the row, not the surrounding column, so it does not affect
        // the title.
        LazyRow(
            modifier = m_2.j(p_2.h(modifier), 16.dp, 16.dp),
            horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp)
        ) {
            // The index is unused; items are keyed only by position in images.
            itemsIndexed(images) { _, image ->
                AsyncImage(
                    model = imageModel(context, image.path),
                    contentDescription = "",
                    modifier = p_2.n(Modifier, 100.dp)
                        .clip(h_2.c(20.dp))
                        .tappable {
                            // Tapping does not change selected itself; the caller must pass the
                            // new selection back.
                            onSelect(image)
                        },
                    contentScale = ContentScale.Companion.a()
                )
            }
        }
    }
}
