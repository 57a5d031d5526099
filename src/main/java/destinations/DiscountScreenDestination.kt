package destinations

import ai.prinolix.retake.android.screens.destinations.DirectionDestination
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import app.screens.discount.DiscountScreen
import app.ui.animation.ScreenTransitions
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object DiscountScreenDestination : DirectionDestination {

    /**
     * The pattern of this destination's route.
     */
    override val route: String
        get() = FULL_ROUTE

    /**
     * The route for this destination without its arguments.
     */
    override val baseRoute: String
        get() = ROUTE

    /**
     * The arguments required to navigate to the destination, as specified in [route].
     */
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    /**
     * The style to add to this destination's Composable.
     */
    override val style: DestinationStyle
        get() = NAV_TYPE

    /**
     * The DeepLink list to add to this destination's Composable.
     */
    override val deepLinks
        get() = emptyList<androidx.navigation.NavDeepLink>()

    /**
     * The host navigator is the only input; the scope's argument type is Unit.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        DiscountScreen(
            navigator = destinationsNavigator,
        )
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
    private val NAV_TYPE: DestinationStyle = ScreenTransitions
}
