/*
 * Keeps a composable lambda drawing a small rounded bar, ready to pass into any composable slot.
 */
package app.gallery.album

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object AlbumSheetComposables {
    /**
     * Padding precedes width and height, so the 16 dp gap sits above a 32 by 4 dp bar; the 100 dp
     * radius is reduced to fit, giving fully round ends.
     */
    val contentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(32.dp)
                .height(4.dp)
                .background(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    shape = RoundedCornerShape(100.dp)
                )
        )
    }
}
