package destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.ui.animation.ScreenTransitions
import discount.DiscountScreen
import navigation.NamedNavArgument
import scope.DestinationScope
import spec.NavDestinationSpec

object DiscountScreenDestination : DestinationSpec {

    /**
     * The pattern of this destination's route.
     */
    override val routePattern: String
        get() = FULL_ROUTE

    /**
     * The route for this destination.
     */
    override val route: String
        get() = ROUTE

    /**
     * The arguments required to navigate to the destination, as specified in [routePattern].
     */
    override val navArguments: List<NamedNavArgument>
        get() = super.navArguments

    /**
     * The style to add to this destination's Composable.
     */
    override val destinationStyle: NavDestinationSpec
        get() = NAV_TYPE

    /**
     * The DeepLink list to add to this destination's Composable.
     */
    override val deepLinks
        get() = super.deepLinks

    /**
     * The host navigator is the only input; the scope's argument type is Unit.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        DiscountScreen(
            navigator = host,
        )
    }

    /**
     * Reads this destination's arguments from [bundle]; it takes none.
     *
     * @param bundle The saved state passed between navigations in the app.
     */
    override fun fromBundle(
        bundle: Bundle
    ) {
        // Delegates to readArguments, which uses the default; this destination takes no arguments,
        // so nothing is returned.
        readArguments(bundle)
    }

    /**
     * Reads the arguments from [bundle] with the default implementation.
     *
     * @param bundle the saved state passed between navigations in the app
     */
    override fun readArguments(
        bundle: Bundle
    ) {
        super.readArguments(bundle)
    }

    private const val ROUTE = "discount_screen"

    /**
     * With no arguments, the full route pattern is the bare route.
     */
    private val FULL_ROUTE = ROUTE

    /**
     * ScreenTransitions replaces the inherited destinationStyle, unlike destinations that keep the
     * default.
     */
    private val NAV_TYPE: NavDestinationSpec = ScreenTransitions
}
