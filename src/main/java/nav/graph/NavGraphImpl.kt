/*
 * Holds a navigation graph's route, start route, destinations and nested graphs, and builds a
 * route-keyed destination map once at construction.
 */
package nav.graph

import app.destinations.ComposeDestination
import navigation.NavGraph
import navigation.NavRoute

/**
 * If two destinations share a route, associateBy keeps only the last in the map, while toString
 * still lists both.
 */
data class NavGraphImpl(
    override val route: String,
    override val startRoute: NavRoute,
    private val destinations: List<ComposeDestination>,
    override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraph {

    // Destinations indexed by their route.
    override val destinationsByRoute = destinations.associateBy { it.route }

    override fun toString(): String =
        "NavGraph(route=$route, startRoute=$startRoute, destinations=$destinations, nestedNavGraphs=$nestedNavGraphs)"
}
