/*
 * Registers the splash screen as a destination with no arguments, whose route is only its base
 * route. It uses the default style and has no deep links. Content passes the destinations
 * navigator from the scope to SplashScreen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import ai.prinolix.retake.android.screens.destinations.DirectionDestination
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.spec.DestinationStyle
import splash.SplashScreen

object SplashScreenDestination : DirectionDestination {
    override val baseRoute = "splash_screen"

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
        SplashScreen(destinationsNavigator)
    }
}
