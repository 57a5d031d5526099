package ai.prinolix.analytics.compose

import ai.prinolix.analytics.compose.internal.NestedAnalyticsProvider
import ai.prinolix.analytics.compose.internal.addOnNavStateChangedListener
import ai.prinolix.analytics.core.AnalyticsProvider
import ai.prinolix.analytics.core.defaults.DefaultAnalyticsEvent
import ai.prinolix.analytics.core.impl.instance
import ai.prinolix.analytics.core.models.loggedBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * The local composition of the [AnalyticsProvider] implementation.
 */
public val LocalAnalytics: ProvidableCompositionLocal<AnalyticsProvider> = staticCompositionLocalOf { AnalyticsProvider.instance() }

/**
 * A composable function that creates an instance of the [AnalyticsProvider] with given list of loggers.
 * To get the instance of the [AnalyticsProvider], use the [LocalAnalytics] composition local.
 *
 * @param [providers] The list of loggers to be used in the [AnalyticsProvider].
 * @see [LocalAnalytics]
 */
@Composable
public fun AnalyticsManager(
    providers: ImmutableList<AnalyticsProvider> = persistentListOf(),
    content: @Composable () -> Unit
) {
    // remember compares the list with equals, so an equal list keeps the same provider and a
    // changed list builds a new one.
    val provider = remember(providers) { AnalyticsProvider.instance(providers) }
    AnalyticsManager(provider, content)
}

/**
 * A composable function that creates an instance of the [AnalyticsProvider] with given logger.
 * To get the instance of the [AnalyticsProvider], use the [LocalAnalytics] composition local.
 *
 * @param [analytics] The [AnalyticsProvider], previously instantiated with given logger.
 * @see [LocalAnalytics]
 */
@Composable
public fun AnalyticsManager(
    analytics: AnalyticsProvider,
    content: @Composable () -> Unit
) {
    // LocalAnalytics is static, so providing a different instance recomposes the whole content,
    // not only the readers.
    CompositionLocalProvider(LocalAnalytics provides analytics) { content() }
}

/**
 * Nested navigation analytics interceptor manager composable for handling the navigation
 * in the app & creating a nested single top [AnalyticsProvider]
 * based on the current & destination's [NavDestination.getRoute].
 *
 * Parent usage example：
 * ```kotlin
 * AnalyticsManager(providers = persistentListOf(local, firebase)) {
 *      ... GlobalNavHost, single top, other screens
 * }
 * ```
 *
 * Single top nested screen example：
 * ```kotlin
 * @Composable
 * fun SingleTopNavigation() {
 *      val analytics = LocalAnalytics.current
 *      val navController = rememberNavController()
 *      SingleTopAnalyticsManager(navController, analytics) {
 *          NavHost(navController) {
 *              ...
 *              composable("a") { analytics.logEvent(ScreenView("a")) }
 *              composable("b") { analytics.logEvent(ScreenView("b")) }
 *              ...
 *          }
 *      }
 * }
 * ```
 *
 * @param [navController] the navigation controller to use.
 * @param [analytics] the analytics provider to use.
 * @param [transformer] the lambda for transforming current/destination [NavDestination.getRoute] object into a [String] value, by default, mapping null to "app_open".
 * @see [LocalAnalytics]
 */
@Composable
public fun SingleTopAnalyticsManager(
    navController: NavHostController,
    analytics: AnalyticsProvider,
    transformer: (curr: String?) -> String = { curr -> curr ?: "app_open" },
    content: @Composable () -> Unit
) {
    // Keyed on analytics: a new parent provider starts a fresh nested provider with no curr_screen
    // until the next navigation change.
    val nestedHolder = remember(analytics) {
        mutableStateOf(NestedAnalyticsProvider(analytics, persistentMapOf()))
    }
    val nested by nestedHolder
    val latestHolder by rememberUpdatedState(nestedHolder)
    val latestAnalytics by rememberUpdatedState(analytics)

    // Keyed on navController, so the listener is registered once per controller and again only
    // when a different controller is passed.
    LaunchedEffect(navController) {
        navController.addOnNavStateChangedListener { curr, destination, _ ->
            latestHolder.value = NestedAnalyticsProvider(
                latestAnalytics, persistentMapOf("curr_screen" to transformer(curr.route))
            )
            // nested is replaced before logging, so the ScreenView is sent through a provider
            // already carrying curr_screen from curr. With the default transformer a null
            // destination route is logged as "app_open".
            DefaultAnalyticsEvent.ScreenView(transformer(destination?.route)) loggedBy latestHolder.value
        }
    }

    // nested is state, so each reassignment from the listener recomposes content with the updated
    // provider.
    CompositionLocalProvider(LocalAnalytics provides nested) { content() }
}
