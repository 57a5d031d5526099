package app.android.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations

/**
 * Bundles the enter, exit, pop-enter and pop-exit transitions, in that order. Each is a 200 ms
 * slide; forward moves slide to the left and pops to the right.
 */
fun createTransitions() = RootNavGraphDefaultAnimations(
    ::enterTransition,
    ::exitTransition,
    ::popEnterTransition,
    ::popExitTransition
)

private fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))

private fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(200))

private fun popEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
    scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))

private fun popExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
    scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(200))
