/*
 * Draws a pill-shaped, primary-coloured continue button whose shake is driven by a looping
 * coroutine. The coroutine runs transition over true and false, which writes each value into
 * animationState. Each write recomposes the card, which passes the value to the shake modifier.
 * Clicks reach onClick only while enabled is true.
 */
package ai.prinolix.retake.android.screens.payment.parts

import ai.prinolix.retake.android.components.modifiers.shake
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun PremiumContinueButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String = "",
    onClick: () -> Unit
) {

    // This is the only state here: the effect writes it and the shake modifier reads it, and
    // remember keeps it across recompositions.
    var animationState by remember {
        mutableStateOf(false)
    }
    // Shakes the button briefly, then rests, forever
    LaunchedEffect(key1 = Unit) {
        // With key Unit the effect starts once when the button enters composition. The loop stops
        // only when that coroutine is cancelled on leaving composition, at one of the delay calls.
        while (true) {
            // One cycle sets true, waits 500 ms, then sets false and waits 4000 ms, so the button
            // repeats every 4.5 seconds.
            transition(
                arrayOf(
                    true,
                    false
                )
            ) {
                animationState = it
            }
        }


    }
    // The enabled flag only gates the callback. The card stays clickable and keeps shaking when it
    // is false.
    Card(
        modifier = modifier
            .shake(
                animate = animationState
            )
            .clip(
                RoundedCornerShape(100.dp)
            )
            .clickable(
                onClick = {
                    if (enabled) onClick()
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(end = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = text,
                        color = MaterialTheme.colorScheme.inverseOnSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

            }

        }

    }
}

// Emits each value in turn, waiting delayMillis1 after each one and delayMillis2 after the last
private suspend inline fun <T> transition(
    values: Array<T>, delayMillis1: Long = 500, delayMillis2: Long = 4000, onEach: (T) -> Unit
) {
    // With two values, index 0 takes the short wait and index 1 the long one. A single value gets
    // only the long wait, and an empty array returns without suspending.
    values.forEachIndexed { index, t ->
        if (index != values.lastIndex) {
            onEach(t)
            delay(delayMillis1)
        } else {
            onEach(t)
            delay(delayMillis2)
        }
    }
}
