/*
 * Registers the settings screen as an argument-free destination: invoking the object returns it as
 * the Direction, and Content hands the scope's navigator to SettingsScreen.
 */
package ai.prinolix.retake.android.screens.destinations

import ai.prinolix.retake.android.screens.settings.SettingsScreen
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object SettingsScreenDestination : DirectionDestination {

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SettingsScreen(destinationsNavigator)
    }

    override val baseRoute: String = "settings_screen"

    /**
     * With no arguments, the route adds nothing to baseRoute.
     */
    override val route: String = baseRoute
}
