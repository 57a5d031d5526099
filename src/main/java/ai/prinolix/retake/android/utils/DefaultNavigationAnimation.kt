/*
 * Builds the root graph's default transitions. Forward navigation slides screens toward the left
 * and going back slides them toward the right, each over 200 milliseconds.
 */
package ai.prinolix.retake.android.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations

/**
 * Enter and exit share one direction, so the incoming and outgoing screens move together. The pop
 * transitions reverse that direction.
 */
fun retakeDefaultNavigationAnimation() = RootNavGraphDefaultAnimations(
    enterTransition = {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(200)
        )
    },
    exitTransition = {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Left,
            animationSpec = tween(200)
        )
    },
    popEnterTransition = {
        slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(200)
        )
    },
    popExitTransition = {
        slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Right,
            animationSpec = tween(200)
        )
    }
)
