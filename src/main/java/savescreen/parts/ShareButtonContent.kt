/*
 * Supplies the icon and label of a share button, to be placed inside a Row that the caller
 * provides. Both are tinted with onSurface from the current theme.
 */
package savescreen.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object ShareButtonContent {
    @Composable
    fun drawShareButton(rowScope: RowScope) {
        with(rowScope) {
            // Modifier order matters here. The 8dp end gap lies outside the 16dp box, and the
            // inner 1dp padding leaves the icon drawn at 14 by 14dp.
            Image(
                painterResource(R.drawable.ic_share),
                "share",
                Modifier.padding(end = 8.dp)
                    .size(16.dp)
                    .padding(1.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
            )
            // The 16dp vertical padding sets the row's height around the label.
            Text(
                stringResource(R.string.share),
                Modifier.padding(vertical = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }

}
