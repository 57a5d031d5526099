/*
 * Describes one navigation graph and indexes its destinations by route for lookup.
 */
package ai.prinolix.retake.android.screens

import ai.prinolix.retake.android.screens.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<TypedDestination<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {

    /**
     * Built once per instance; if two destinations share a route, the later one in the list wins.
     */
    override val destinationsByRoute = destinations.associateBy { it.route }
}
