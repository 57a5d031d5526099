/*
 * Shows a screen title in the theme's small headline style, colored onSurface. The 12dp start and
 * end padding is added after any modifier the caller passes in.
 */
package app.components.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ScreenName(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .padding(start = 12.dp)
            .padding(end = 12.dp),
        style = MaterialTheme.typography.headlineSmall.copy(
            color = MaterialTheme.colorScheme.onSurface
        )
    )
}
