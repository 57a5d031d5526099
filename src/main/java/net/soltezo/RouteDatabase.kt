package net.soltezo

import net.Route
import java.util.LinkedHashSet

/**
 * A denylist of failed routes to avoid when creating a new connection to a target address. A
 * failure to connect to a route is remembered until a later connection to that route succeeds.
 */
class RouteDatabase {
    /**
     * Insertion-ordered set; recording the same route twice keeps a single entry, so one success
     * clears it.
     */
    private val failedRoutes = LinkedHashSet<Route>()

    /** Records a failure connecting to [failedRoute].  */
    @Synchronized
    fun failed(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    /** Records success connecting to [route].  */
    @Synchronized
    fun connected(route: Route) {
        // Removing a route that never failed does nothing.
        failedRoutes.remove(route)
    }

    /** Returns true if [route] has failed and should be avoided.  */
    @Synchronized
    fun shouldPostpone(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
