/*
 * Draws a 16dp icon and a label side by side, both tinted with one colour. The whole row takes a
 * single noRippleClickable, so a tap on either the icon or the label runs onClick.
 */
package app.home.parts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.modifiers.noRippleClickable

/** An icon and a label in a row, one click for both. */
@Composable
fun IconTextButton(
    modifier: Modifier,
    @DrawableRes icon: Int,
    @StringRes text: Int,
    color: Color,
    onClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, so it wraps the click handler.
    // Arrangement.spacedBy puts 6dp between the icon and the text.
    Row(
        modifier = modifier.noRippleClickable(onClick),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility reads only the label. ColorFilter.tint
        // recolours the drawable to color.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color)
        )
        // The label uses the Material 3 theme's bodyMedium, with color overriding the style's own
        // colour.
        Text(stringResource(id = text), color = color, style = MaterialTheme.typography.bodyMedium)
    }
}
