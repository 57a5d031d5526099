package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import app.screens.payment.PaymentScreen
import app.ui.animation.ScreenTransitions
import scopes.DestinationScope
import specs.NavDestinationSpec

/**
 * Has no route placeholders, so navigating here needs only the bare route name.
 */
object PaymentScreenDestination : DestinationSpec {
    private val route = "payment_screen"

    override val routePattern: String
        get() = route

    override val routeName: String
        get() = route

    override val arguments: List<NamedNavArgument>
        get() = NavDestinationDefaults.getArguments(this)

    /**
     * Uses the ScreenTransitions spec instead of the shared default screen config that the other
     * argument-less destinations use.
     */
    override val screenConfig: NavDestinationSpec
        get() = ScreenTransitions

    override val deepLinks: List<NavDeepLinkSpec>
        get() = NavDestinationDefaults.getDeepLinks(this)

    @Composable
    override fun Content(scope: DestinationScope) {
        PaymentScreen(scope.navController)
    }

    fun applyArguments(bundle: Bundle): Unit =
        NavDestinationDefaults.applyArguments(this, bundle)

    override fun parseArguments(bundle: Bundle) {
        applyArguments(bundle)
    }
}
