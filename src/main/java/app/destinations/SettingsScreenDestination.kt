package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import app.ui.settings.SettingsScreen
import scopes.DestinationScope
import specs.NavDestinationSpec

/**
 * Takes no arguments, so the route pattern and route name are the same string with no
 * placeholders.
 */
object SettingsScreenDestination : DestinationSpec {
    private val route = "settings_screen"

    override val routePattern: String
        get() = route

    override val routeName: String
        get() = route

    override val arguments: List<NamedNavArgument>
        get() = NavDestinationDefaults.getArguments(this)

    override val screenConfig: NavDestinationSpec
        get() = NavDestinationDefaults.getScreenConfig(this)

    override val deepLinks: List<NavDeepLinkSpec>
        get() = NavDestinationDefaults.getDeepLinks(this)

    @Composable
    override fun Content(scope: DestinationScope) {
        SettingsScreen(scope.navController)
    }

    fun applyArguments(bundle: Bundle): Unit =
        NavDestinationDefaults.applyArguments(this, bundle)

    /**
     * Returns Unit because there is no argument class; the bundle is handed to the shared
     * defaults.
     */
    override fun parseArguments(bundle: Bundle) {
        applyArguments(bundle)
    }
}
