package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import scopes.DestinationScope
import specs.NavDestinationSpec
import splash.SplashScreen

/**
 * Carries no arguments. Its pattern is the bare route name, so navigating to it needs only that
 * string.
 */
object SplashScreenDestination : DestinationSpec {
    private val route = "splash_screen"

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
        SplashScreen(scope.navController)
    }

    fun applyArguments(bundle: Bundle): Unit =
        NavDestinationDefaults.applyArguments(this, bundle)

    /**
     * Returns Unit; the bundle goes straight to the shared defaults.
     */
    override fun parseArguments(bundle: Bundle) {
        applyArguments(bundle)
    }
}
