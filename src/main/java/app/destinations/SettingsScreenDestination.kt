/*
 * Registers the settings screen as a destination with no arguments or deep links. Its route is the
 * bare base route and its style is DestinationStyle.Default. Content hands SettingsScreen the
 * destinations navigator it receives from the scope.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import app.ui.settings.SettingsScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import ai.prinolix.retake.android.screens.destinations.DirectionDestination
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.spec.DestinationStyle

object SettingsScreenDestination : DirectionDestination {
    override val baseRoute = "settings_screen"

    override val route: String
        get() = baseRoute

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingsScreen(destinationsNavigator)
    }
}
