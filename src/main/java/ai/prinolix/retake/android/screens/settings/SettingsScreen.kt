/*
 * Registers the settings screen as a navigation destination and renders it inside the shared
 * RetakeScaffold. It passes the settings scaffold state and a top bar retitled to "Settings", and
 * uses SettingsContent as the body.
 */
package ai.prinolix.retake.android.screens.settings

import ai.prinolix.retake.android.components.scaffold.RetakeScaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@Destination
@Composable
fun SettingsScreen(navigator: DestinationsNavigator) {
    RetakeScaffold(
        navigator = navigator,
        state = SettingsScaffoldState,
        // Keeps the default top bar and only replaces its title
        topBar = {
            it.copy(
                title = { Text(text = "Settings") }
            )
        },
        body = { SettingsContent() }
    )
}
