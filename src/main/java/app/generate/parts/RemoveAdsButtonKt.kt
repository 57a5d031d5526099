/*
 * Draws a full-width, clickable row with a caller-chosen label on the left and a small uppercase
 * call-to-action pill on the right. The caller's modifier is applied first, then the row fills the
 * width and handles taps.
 */
package app.generate.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.modifiers.noRippleClickable
import resources.R
import java.util.Locale

@Composable
internal fun RemoveAdsButton(
    modifier: Modifier = Modifier,
    color: Color,
    textRes: Int = R.string.remove_ads,
    onClick: () -> Unit,
) {
    // SpaceBetween pushes the label to the start and the pill to the end. A tap anywhere in the
    // row calls onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Only this label uses the caller's color. The pill's text always uses onSurface on the
        // secondary color. In the pill, the 16dp vertical padding sits outside the clip and
        // background, so it adds row height, while the inner padding sizes the pill itself.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .align(Alignment.CenterVertically),
            color = color,
            style = MaterialTheme.typography.labelLarge,
        )
        // Uppercased with a fixed English locale instead of the device locale.
        Text(
            text = stringResource(R.string.remove_ads_cta).uppercase(Locale("en")),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .clip(RoundedCornerShape(100.dp))
                .background(MaterialTheme.colorScheme.secondary)
                .padding(horizontal = 5.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
