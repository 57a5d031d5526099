/*
 * Registers the payment screen as a destination with no arguments, so its route is the bare base
 * route. It differs from the plain destinations only in its style, which is ScreenTransitions
 * instead of DestinationStyle.Default. Content gives PaymentScreen the destinations navigator.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import app.screens.payment.PaymentScreen
import app.ui.animation.ScreenTransitions
import com.ramcosta.composedestinations.scope.DestinationScope
import ai.prinolix.retake.android.screens.destinations.DirectionDestination
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.spec.DestinationStyle

object PaymentScreenDestination : DirectionDestination {
    override val baseRoute = "payment_screen"

    override val route: String
        get() = baseRoute

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: DestinationStyle
        get() = ScreenTransitions

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PaymentScreen(destinationsNavigator)
    }
}
