/*
 * Wraps NavHostController's destination callback so each change is reported with the prior
 * destination and a direction. A list of (previous back-stack entry, destination) pairs, local to
 * each registration, is checked on every change to choose SAME, ADD or POP.
 */
package ai.prinolix.analytics.compose.internal

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

internal fun NavHostController.addOnNavStateChangedListener(
    listener: (current: NavDestination, previous: NavDestination?, direction: NavDirection) -> Unit
) {
    val backStack = mutableListOf<Pair<NavBackStackEntry?, NavDestination>>()

    this.addOnDestinationChangedListener { controller, destination, _ ->

        val previousEntry = controller.previousBackStackEntry to destination
        val indexOfPreviousEntry = backStack.indexOf(previousEntry)
        val isReplacingCurrent = backStack.isNotEmpty()
                && indexOfPreviousEntry == backStack.lastIndex
        val isAdding = backStack.isEmpty()
                || indexOfPreviousEntry == -1
        val isPopping = !isAdding
                && indexOfPreviousEntry < backStack.size

        when {
            isReplacingCurrent -> listener(destination, destination, NavDirection.SAME)
            isAdding -> {
                listener(destination, backStack.lastOrNull()?.second, NavDirection.ADD)
                backStack.add(previousEntry)
            }

            isPopping -> {
                val previous = backStack.last().second
                listener(destination, previous, NavDirection.POP)
                // Example: with list [(null,A),(e,B)], returning to A matches index 0. B is
                // reported as previous, and B's pair is dropped.
                backStack.subList(indexOfPreviousEntry + 1, backStack.size).clear()
            }
        }
    }
}
