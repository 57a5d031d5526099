package app.android.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import ol.g_2

/**
 * Bundles the enter, exit, pop-enter and pop-exit transitions, in that order. Each is a 200 ms
 * slide; forward moves use SlideDirection.c() and pops use d().
 */
fun createTransitions() = g_2(
    ::enterTransition,
    ::exitTransition,
    ::popEnterTransition,
    ::popExitTransition
)

private fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.c(), tween(200))

private fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.c(), tween(200))

private fun popEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.d(), tween(200))

private fun popExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.d(), tween(200))
