package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import home.HomeScreen
import scopes.DestinationScope
import specs.NavDestinationSpec

/**
 * Takes no arguments, so the route pattern and route name are the same string.
 */
object HomeScreenDestination : DestinationSpec {
    private val route = "home_screen"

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
        HomeScreen(scope.navController)
    }

    fun applyArguments(bundle: Bundle): Unit =
        NavDestinationDefaults.applyArguments(this, bundle)

    /**
     * Returns Unit since this destination has no argument class; the bundle is handed to the
     * shared defaults.
     */
    override fun parseArguments(bundle: Bundle) {
        applyArguments(bundle)
    }
}
