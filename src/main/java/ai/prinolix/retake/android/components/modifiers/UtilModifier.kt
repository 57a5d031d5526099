/*
 * Two modifier helpers: one makes an element clickable with no press indication, the other fills
 * the parent along width or height depending on which given value is larger.
 */
package ai.prinolix.retake.android.components.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // remember keeps one interaction source across recompositions, and a null indication removes
    // the visual press feedback.
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) { onClick() }
}

// Fills along whichever dimension is larger
fun Modifier.dominantConstraint(width: Float, height: Float): Modifier = composed {
    // Ties go to width: width 100 and height 100 fill max width, while width 100 and height 150
    // fill max height.
    when {
        height > width -> Modifier.fillMaxHeight()
        else -> Modifier.fillMaxWidth()
    }
}
