/*
 * Shows a 90dp thumbnail with 20dp rounded corners, loading the image at path with Coil and
 * cropping it to fill the square, then overlays a small circular icon badge in the bottom-end
 * corner. The caller's modifier is applied before the fixed size and clip.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.retake.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun SelectedSmallPreview(path: String, modifier: Modifier = Modifier) {
    // Clipping the Box also clips its children, so the cropped image gets the rounded corners.
    Box(
        modifier
            .size(90.dp)
            .clip(RoundedCornerShape(20.dp))
    ) {
        AsyncImage(
            model = path,
            contentDescription = "Original Selected Image",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The Icon is drawn after the image, so it sits on top; background comes before padding,
        // so the 40dp dark circle (0x99 alpha, about 60% opaque) keeps the full size while the
        // glyph is inset to 24dp.
        Icon(
            painter = painterResource(id = R.drawable.image_ic),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(40.dp)
                .background(Color(0x99101415), CircleShape)
                .padding(8.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
