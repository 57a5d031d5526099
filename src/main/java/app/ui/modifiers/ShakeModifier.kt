/*
 * Moves an element sideways while a flag is true, by animating an x offset and applying it in dp.
 */
package app.ui.modifiers

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.shake(
    shake: Boolean
): Modifier {
    // composed gives each element its own animation state, so elements using this modifier do not
    // share an offset.
    return composed {
        // Shake animation
        val shakeDistance by animateFloatAsState(
            targetValue = if (shake) 10f else 0f,
            animationSpec = repeatable(
                iterations = 20,
                animation = tween(durationMillis = 50, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse // Reverse the animation after completion
            ),
            label = "",
        )
        // The animated float becomes dp directly, so the offset reaches at most 10 dp, through 20
        // reversing 50 ms steps.
        Modifier.offset(x = shakeDistance.dp)
    }
}
