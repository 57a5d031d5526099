/*
 * Draws a filled four-pointed star in a 24dp square canvas, in the given colour.
 */
package app.discount.parts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp

/** A four-pointed sparkle beside the discount label. */
@Composable
fun AetherFlareAndSparkle(modifier: Modifier, color: Color) {
    Canvas(modifier.size(24.dp)) {
        val c = Offset(size.width / 2, size.height / 2)
        val r = size.minDimension / 2
        // w places the inner corners a quarter of the radius from the centre on each axis. For
        // example, a 24px canvas gives r = 12 and w = 3, so the tips reach 12px out and the
        // notches 3px.
        val w = r / 4
        // The path runs clockwise from the top tip, alternating tips and inner corners, eight
        // vertices in all.
        val path = Path().apply {
            moveTo(c.x, c.y - r)
            lineTo(c.x + w, c.y - w); lineTo(c.x + r, c.y); lineTo(c.x + w, c.y + w)
            lineTo(c.x, c.y + r)
            lineTo(c.x - w, c.y + w); lineTo(c.x - r, c.y); lineTo(c.x - w, c.y - w)
            close()
        }
        drawPath(path, color)
    }
}
