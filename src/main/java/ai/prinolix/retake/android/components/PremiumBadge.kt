/*
 * Draws a small circular premium icon on a translucent surfaceBright backdrop and paints a
 * left-to-right two-color gradient over only the icon's own pixels.
 */
package ai.prinolix.retake.android.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ai.prinolix.retake.R

@Composable
fun PremiumBadge(
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The clip and background come before the layer, so the circular
    // backdrop stays outside it and is not tinted, and the padding leaves a 5 dp ring of backdrop
    // around the icon.
    Icon(
        painter = painterResource(id = R.drawable.prem_point),
        contentDescription = "Premium icon",
        modifier = modifier
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.surfaceBright.copy(0.6f))
            .padding(5.dp)
            // Offscreen layer so the SrcAtop gradient only tints the icon's pixels
            .graphicsLayer(alpha = 0.99f)
            .drawWithCache {
                onDrawWithContent {
                    drawContent()
                    // With no size given, the rectangle fills the whole draw area. SrcAtop keeps
                    // the gradient only where drawContent left icon pixels, so transparent areas
                    // stay clear.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFF1B18B),
                                Color(0xFFC8D9E2)
                            )
                        ),
                        blendMode = BlendMode.SrcAtop
                    )
                }
            }
    )
}
