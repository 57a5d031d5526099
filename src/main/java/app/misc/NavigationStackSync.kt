/*
 * Keeps a caller-owned list in step with navigation by registering a destination-changed listener.
 * The listener compares each graph-and-destination pair with the list and reports the change as
 * SAME, ADD or POP, passing the new destination and the previous one. The listener is returned so
 * that the caller can remove it later.
 */
package app.misc

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import ai.prinolix.analytics.compose.internal.NavDirection

fun NavController.createStackListener(
    stack: MutableList<Pair<NavGraph, NavDestination>>,
    listener: (NavDestination, NavDestination?, NavDirection) -> Unit,
): NavController.OnDestinationChangedListener {
    val destinationListener = NavController.OnDestinationChangedListener { navController, destination, _ ->
        val pair = navController.graph to destination
        val index = stack.indexOf(pair)

        val backAgain = stack.isNotEmpty()  && index == stack.size - 1
        val addNew = stack.isEmpty() || index == -1
        val popUp = !addNew && index < stack.size

        // Same top entry, a new entry, or a return to an earlier entry of the tracked stack
        when {
            backAgain -> {
                listener(destination, destination, NavDirection.SAME)
            }
            addNew -> {
                listener(destination, stack.lastOrNull()?.second, NavDirection.ADD) //last is current
                stack += pair
            }
            popUp -> {
                listener(destination, stack.last().second, NavDirection.POP)
                // For example, with the stack [A, B, C] and a return to A at index 0, entries 1
                // and 2 are cleared, which leaves [A].
                stack.subList(index + 1, stack.size).clear()
            }
        }
    }
    addOnDestinationChangedListener(destinationListener)
    return destinationListener
}
