/*
 * Horizontal slide animations for navigation destinations, each lasting 300 ms: going forward
 * slides the new screen in from the right and the old one out to the left, and going back reverses
 * both directions.
 */
package app.ui.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object ScreenTransitions : DestinationStyle.Animated {
    private const val DURATION = 300
    /**
     * A fixed offset of 3,000 pixels instead of the screen width, so a screen narrower than that
     * starts or ends fully off-screen.
     */
    private const val SHIFT = 3_000

    /**
     * The screen revealed by going back returns from the left, mirroring exitTransition.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition =
        slideInHorizontally(
            animationSpec = tween(DURATION),
            initialOffsetX = { -SHIFT }
        )

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
        slideInHorizontally(
            animationSpec = tween(DURATION),
            initialOffsetX = { SHIFT }
        )

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition =
        slideOutHorizontally(
            animationSpec = tween(DURATION),
            targetOffsetX = { -SHIFT }
        )

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition =
        slideOutHorizontally(
            animationSpec = tween(DURATION),
            targetOffsetX = { SHIFT }
        )
}
