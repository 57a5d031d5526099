/*
 * Registers the filter screen as a navigation destination with a fixed route and no arguments.
 */
package ai.prinolix.retake.android.screens.destinations

import ai.prinolix.retake.android.screens.filter.FilterScreen
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object FilterScreenDestination : DirectionDestination {

    /**
     * Returns this object as its own `Direction`, so `FilterScreenDestination()` can be passed
     * directly to navigate.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "filter_screen"
    /**
     * The route is the same as the base route because no argument placeholders are added.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        FilterScreen(destinationsNavigator)
    }
}
