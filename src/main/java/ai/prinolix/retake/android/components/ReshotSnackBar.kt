/*
 * Draws a full-width rounded bar with a message on the left and up to three optional trailing
 * items: a small spinner, a tinted tick and a clickable "Learn More" label. Each flag is checked
 * on its own, so setting several shows all the matching items side by side, and with every flag
 * false only the text appears.
 */
package ai.prinolix.retake.android.components

import ai.prinolix.retake.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Stateless: the caller owns every flag and the tap handler, and the default onButtonClick does
 * nothing, so showButton alone gives a label with no effect.
 */
@Composable
fun ReshotSnackBar(
    modifier: Modifier = Modifier,
    text: String,
    showLoading: Boolean = false,
    isCompleted: Boolean = false,
    showButton: Boolean = false,
    onButtonClick: () -> Unit = {}
) {
    // Modifier order matters: clip comes before background so the fill gets the 4dp rounded
    // corners, and padding comes after background so the inset sits inside the coloured area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This 8dp plus the Row's 8dp vertical padding leaves 16dp above and below the message
        // when the text is the tallest child.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        // With SpaceBetween, a single trailing item is pushed to the far end, while several
        // trailing items are spread with equal gaps after the text.
        if (showLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp,
            )
        }
        if (isCompleted) {
            Image(
                painter = painterResource(id = R.drawable.tick),
                contentDescription = "detected",
                modifier = Modifier.size(30.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            )
        }
        if (showButton) {
            Text(
                text = "Learn More",
                modifier = Modifier.clickable { onButtonClick() },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
