/*
 * Gives a destination a vertical slide style: going forward, the new screen rises from below while
 * the old one leaves upward, and going back reverses both. All four transitions use a 300 ms
 * tween.
 */
package ai.prinolix.retake.android.screens.payment.util

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object IapTransitionAnimation: DestinationStyle.Animated {

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition? {

        // The lambda ignores the content height it is given and returns a fixed 3000-pixel offset,
        // so the screen starts below and slides up.
        return slideInVertically(tween(300), initialOffsetY = { 3000 })
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition? {

        return slideOutVertically(tween(300), targetOffsetY = { -3000 })
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition? {

        // The negative offset brings the returning screen down from above, undoing the upward exit
        // of the forward step.
        return slideInVertically(tween(300), initialOffsetY = { -3000 })
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition? {

        return slideOutVertically(tween(300), targetOffsetY = { 3000 })
    }
}
