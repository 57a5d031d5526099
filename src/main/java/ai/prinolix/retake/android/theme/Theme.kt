/*
 * Wraps content in MaterialTheme with the dark or light color scheme and the app typography, and
 * makes the system bars transparent, with icon contrast following the theme.
 */
package ai.prinolix.retake.android.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun RetakeTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) darkColorScheme else lightColorScheme
    val typography = RetakeTypography().material()

    val systemUiController = rememberSystemUiController()
    val useDarkIcons = !darkTheme

    // Keyed on the controller and icon flag, so bar colors are reapplied only when the theme
    // changes; disposal does nothing.
    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = useDarkIcons
        )
        onDispose {

        }
    }
    MaterialTheme(colorScheme = colors, typography = typography, content = content)
}
