/*
 * Draws a full-width, fully rounded button on the theme's surfaceContainer colour. Its icon and
 * label content comes from ShareButtonSingletons, and a tap calls onClick.
 */
package savescreen.parts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The Save screen's share button: the share icon and label in a full-width pill. */
@Composable
fun SaveButton(onClick: () -> Unit) {
    // A 100dp corner radius is larger than half of any normal button height, so the shape comes
    // out as a pill.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
        content = ShareButtonSingletons.shareButtonComposable,
    )
}
