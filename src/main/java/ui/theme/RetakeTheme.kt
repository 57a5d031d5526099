/*
 * Wraps the given content in a MaterialTheme whose color scheme is the dark or light palette,
 * chosen by darkTheme, which defaults to true, and whose typography comes from RetakeTypography.
 * Before the theme is applied, a DisposableEffect sets the system bar colors and icon tint through
 * the system UI controller.
 */
package ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun RetakeTheme(
    darkTheme: Boolean = true,
    content: @Composable () -> Unit
) {

    val systemUiController = rememberSystemUiController()
    val color = androidx.compose.ui.graphics.Color.Transparent
    val darkIcons = !darkTheme

    // Transparent system bars, with dark icons only on the light theme.
    DisposableEffect(systemUiController, darkIcons) {
        // This call runs again only when systemUiController or darkIcons changes, because they are
        // the keys of the effect.
        systemUiController.setSystemBarsColor(
            color = color,
            darkIcons = darkIcons
        )

        // dispose does nothing, so leaving composition keeps the bar colors set here and does not
        // restore the earlier ones.
        object : DisposableEffectResult {
            override fun dispose() {}
        }
    }

    MaterialTheme(
        colorScheme = if (darkTheme) {
            RetakeColorPallet.dark()
        } else {
            RetakeColorPallet.light()
        },
        typography = RetakeTypography().material(),
        content = content
    )
}
