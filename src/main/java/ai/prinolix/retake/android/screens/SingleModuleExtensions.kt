/*
 * Lets app code read navigation destinations as `TypedDestination` values instead of the library's
 * spec types. It covers a graph's start destination, a back stack entry's destination, and the
 * `NavController`'s current destination as a `Flow` or Compose `State`. Every accessor does an
 * unchecked cast to `TypedDestination<*>`, so a destination of any other type throws
 * `ClassCastException`. The deprecated members give the same results and point to their
 * replacements.
 */
package ai.prinolix.retake.android.screens

import ai.prinolix.retake.android.screens.destinations.TypedDestination
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.currentDestinationFlow
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination as specStartDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public val Route.startAppDestination: TypedDestination<*>
    get() = specStartDestination as TypedDestination<*>

public fun NavBackStackEntry.appDestination(): TypedDestination<*> =
    destination() as TypedDestination<*>

/**
 * Casts each emission of the library's current-destination flow, so a bad value fails only when it
 * is collected.
 */
public val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentDestinationFlow.map { it as TypedDestination<*> }

@Composable
public fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> =
    appCurrentDestinationFlow.collectAsState(null)

@Deprecated(
    message = "Api will be removed! Use `startAppDestination` instead.",
    replaceWith = ReplaceWith("startAppDestination"),
)
public val Route.startDestination: TypedDestination<*>
    get() = specStartDestination as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination()"),
)
public val NavBackStackEntry.navDestination: TypedDestination<*>
    get() = appDestination()

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination"),
)
/**
 * Looks up the destination in the given graph, which defaults to `NavGraphs.root`.
 */
public fun NavBackStackEntry.navDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*> = destination(navGraph) as TypedDestination<*>

@Deprecated(
    message = "Api will be removed! Use `appDestination()` instead.",
    replaceWith = ReplaceWith("appDestination"),
)
/**
 * A call of `appDestination()` with no arguments resolves to the overload above, since Kotlin
 * prefers a candidate that needs no default values.
 */
public fun NavBackStackEntry.appDestination(
    navGraph: NavGraph = NavGraphs.root
): TypedDestination<*> = destination(navGraph) as TypedDestination<*>
