/*
 * Picks a fill direction from the larger of two sizes and makes elements clickable without a
 * ripple.
 */
package app.ui.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.dominantConstraint(
    width: Float, height: Float
): Modifier = composed {
    // Equal sizes take the width branch, so 100 by 100 fills the width.
    if (height > width) Modifier.fillMaxHeight() else Modifier.fillMaxWidth()
}


fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Remembering the source keeps it across recompositions, and indication null removes the
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(indication = null, interactionSource = interactionSource, onClick = onClick)
}
