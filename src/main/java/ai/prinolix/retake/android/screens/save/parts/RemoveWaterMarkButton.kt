/*
 * Draws a full-width tappable banner with a horizontal three-color gradient, a centered label and
 * an up-arrow image near its right edge, calling the caller's onClick when tapped.
 */
package ai.prinolix.retake.android.screens.save.parts

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun RemoveWaterMarkButton(
    onClick: () -> Unit
) {
    // Padding comes before clip and background, so the 16.dp vertical gaps stay outside the
    // gradient and the rounded shape. Background comes after clip, so the gradient is drawn with
    // the uneven corners.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp)
        .clip(
            RoundedCornerShape(
                topStart = 100.dp,
                topEnd = 4.dp,
                bottomStart = 100.dp,
                bottomEnd = 34.dp
            )
        )
        .noRippleClickable { onClick() }
        .background(
            Brush.horizontalGradient(
                listOf(
                    Color(0xFFF1B18B),
                    Color(0xFFD7CBC3),
                    Color(0xFFC4DDEC)
                )
            )
        )

    Box(modifier = modifier) {
        val text = stringResource(id = R.string.remove_watermark)
        // The Box has no fixed height, so the text's 16.dp vertical padding sets the banner's
        // height: the text height plus 32.dp.
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.inverseOnSurface,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.Center)
        )
        // The arrow is fixed at 28.dp high and aligned to the end. Its end padding keeps it 36.dp
        // in from the banner's right edge.
        Image(
            painter = painterResource(id = R.drawable.up_arrow),
            contentDescription = "open-purchase-screen",
            modifier = Modifier
                .height(28.dp)
                .align(Alignment.CenterEnd)
                .padding(end = 36.dp)
        )
    }
}
