/*
 * Shows a screen title in the headlineSmall style, tinted with the theme's onSurface color. The
 * two chained paddings add 12 dp at the start and 12 dp at the end, the same as a horizontal
 * inset.
 */
package ai.prinolix.retake.android.components.topbar.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ScreenName(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(start = 12.dp)
            .padding(end = 12.dp),
        style = MaterialTheme.typography.headlineSmall.copy(
            color = MaterialTheme.colorScheme.onSurface
        )
    )
}
