/*
 * Shakes an element sideways by animating a horizontal offset between 0 and 10dp while enabled is
 * true.
 */
package ai.prinolix.retake.android.components.modifiers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.shake(enabled: Boolean): Modifier = composed {
    // The animation runs only when targetValue changes, so turning enabled on swings the offset
    // back and forth for 20 reversing steps of 50ms (about one second), and turning it off
    // animates back toward 0 with the same spec.
    val translation = animateFloatAsState(
        targetValue = if (enabled) 10f else 0f,
        label = "",
        animationSpec = repeatable(
            iterations = 20,
            repeatMode = RepeatMode.Reverse,
            animation = tween(durationMillis = 50, easing = LinearEasing)
        ),
    )
    // composed attaches this result to the receiver's chain, so starting from a bare Modifier
    // keeps earlier modifiers.
    Modifier.offset(x = translation.value.dp)
}
