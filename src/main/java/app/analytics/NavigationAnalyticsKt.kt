/*
 * Wraps navigation content so each destination change rebuilds an analytics logger tagged with the
 * current and previous screen names and logs a screen view through it. A back stack listener
 * updates that logger as state, and the provider hands it to the content.
 */
package app.analytics

import analytics.Analytics
import analytics.events.ScreenView as ScreenViewEvent
import analytics.factory.invoke
import di.scope.categoryMapOf as paramsOf
import di.scope.logTo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import app.misc.AnalyticsLogger
import app.misc.createStackListener

private val defaultAnalytics = compositionLocalOf<Analytics> { Analytics.invoke() }

/**
 * Exposed as a read-only CompositionLocal, so only this file can provide new values.
 */
val LocalNavigationAnalytics: CompositionLocal<Analytics> = defaultAnalytics

@Composable
fun NavigationAnalyticsManager(
    navController: NavHostController,
    list: MutableList<Pair<NavGraph, NavDestination>> = remember { ArrayList() },
    analytics: Analytics = LocalNavigationAnalytics.current,
    // A missing route (no previous destination) is reported as the app opening.
    screenNameMapper: (String?) -> String = { it ?: "app_open" },
    content: @Composable () -> Unit
) {
    // Starts with no global params and is rebuilt if a different analytics instance is passed in.
    var analyticsState by remember(analytics) { mutableStateOf(AnalyticsLogger(analytics, paramsOf())) }

    DisposableEffect(navController) {
        // Example: going from "home" to "detail" sets curr_screen to "detail" and source to
        // "home", while a first destination with no previous one gets source "app_open".
        val listener = navController.createStackListener(list) { curr, last, _ ->
            analyticsState = AnalyticsLogger(
                analytics = analytics,
                global = paramsOf(
                    "curr_screen" to screenNameMapper(curr.route),
                    "source" to screenNameMapper(last?.route)
                )
            )

            ScreenViewEvent(screenNameMapper(last?.route)).logTo(analyticsState)
        }

        // The effect is keyed only on navController, so a new controller detaches the old listener
        // and registers a fresh one.
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // Reassigning analyticsState recomposes this provider, so the content reads the logger
    // carrying the latest screen params.
    CompositionLocalProvider(defaultAnalytics provides analyticsState) {
        content()
    }
}
