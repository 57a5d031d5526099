/*
 * Draws a full-width, pill-shaped button in the primary color that shows one text label and calls
 * onClick only when enabled. A coroutine tied to the composable flips a remembered flag on a fixed
 * schedule, and the shake modifier reads that flag.
 */
package app.payment.parts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.modifiers.shake
import kotlinx.coroutines.delay

/**
 * Shaking runs whether or not the button is enabled; only the click callback checks enabled.
 */
@Composable
fun PremiumContinueButton(modifier: Modifier = Modifier, enabled: Boolean = true, text: String = "", onClick: () -> Unit) {

    // Periodically toggles the shake state of the button
    val isShaking = remember { mutableStateOf(false) }
    // Keyed on Unit, the loop starts once when the button enters composition and is cancelled when
    // it leaves. Each cycle lasts 500 + 4000 = 4500 ms.
    LaunchedEffect(Unit) {
        while (true) {
            isShaking.value = true
            delay(500) // Shake enabled for 500ms
            isShaking.value = false
            delay(4000) // Shake disabled for 4000ms
        }
    }
    // Clip comes before clickable, so the click indication stays inside the rounded shape. A
    // disabled button still takes the tap but ignores it.
    Card(
        modifier = modifier
            .shake(isShaking.value)
            .clip(RoundedCornerShape(100.dp))
            .clickable { if (enabled) onClick() },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primary
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // The 10 dp end padding widens the centered Row, so the text sits 5 dp left of the
            // card's center.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(end = 10.dp),
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With the default empty text, the button shows no label.
                    Text(
                        text = text,
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }

            }
        }
    }
}
