/*
 * Registers the splash screen as an argument-free destination that keeps the default transition
 * style; invoking the object returns it as the Direction, and Content passes the navigator to
 * SplashScreen.
 */
package ai.prinolix.retake.android.screens.destinations

import ai.prinolix.retake.android.screens.splash.SplashScreen
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SplashScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SplashScreen(destinationsNavigator)
    }

    override val baseRoute: String = "splash_screen"

    override val route: String = baseRoute
}
