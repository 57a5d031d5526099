/*
 * Shows a five-star rating dialog whose emoji and button label follow the current rating, and
 * reports the chosen value through analytics and a callback. On open, a timed effect steps the
 * rating from 1 to 5, then resets it to 1 and unlocks the submit button. RatingDialogue owns the
 * rating state and passes it to RatingBar. RatingBar reports taps and horizontal drags back
 * through onRatingChanged, and the dialog then redraws the emoji, the stars and the label from the
 * new value.
 */
package ai.prinolix.retake.android.components.dialogs

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.delay
import kotlin.ranges.coerceIn

/**
 * The getter builds a new list on each read. Rating r maps to index r - 1, so any rating read from
 * it must stay within 1..5.
 */
private val uiModels: List<RateUsUiModel>
    get() = listOf(
        RateUsUiModel(1, R.drawable.ic_emoji_sad),
        RateUsUiModel(2, R.drawable.ic_emoji_confused),
        RateUsUiModel(3, R.drawable.ic_emoji_depressed),
        RateUsUiModel(4, R.drawable.ic_emoji_happy),
        RateUsUiModel(5, R.drawable.ic_emoji_in_love, R.string.rate_on_playstore)
    )

@Composable
fun RatingDialogue(
    onDismiss: () -> Unit = {},
    onRate: (Int) -> Unit = {}
) {

    // Starts at 1 so the first lookups at uiModels[rating.value - 1] hit index 0.
    val rating = remember { mutableStateOf(1) }
    // Stays false until the intro animation ends, which keeps the submit button disabled until
    // then.
    val enable = remember { mutableStateOf(false) }
    val analytics = LocalAnalytics.current

    // Runs through every rating once, then resets to 1 and enables the button.
    LaunchedEffect(Unit) {
        // Iteration it sets rating it + 1 and then waits 350 ms, so the sweep shows 1 to 5 over
        // about 1750 ms. The check after each delay reads the live value, so a 5 chosen by the
        // user during any earlier pause also triggers the reset and enables the button. User
        // changes made during a pause are replaced by the next step.
        repeat(times = 5) {
            rating.value = it + 1
            delay(350)
            if(rating.value == 5) {
                rating.value = 1
                enable.value = true
            }
        }
        // Logged once, after all five steps have finished.
        analytics.log(ReshotEvent.RatingDialog)
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Read here, inside the Dialog content, so the view's parent can be cast to
        // DialogWindowProvider to reach the dialog's window.
        val parent = LocalView.current.parent

        // Keyed on Unit, so the 0.8 dim amount is applied once when the dialog content first
        // composes.
        LaunchedEffect(Unit) {
            (parent as DialogWindowProvider).window.setDimAmount(0.8F)
        }

        Box(
            modifier = Modifier
                .fillMaxWidth(0.85F)
                .clip(RoundedCornerShape(28.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(16.dp)
        ) {

            // The close icon calls the same onDismiss as a dismiss request from outside the
            // dialog.
            Icon(
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.TopEnd)
                    .noRippleClickable(onClick = onDismiss),
                painter = painterResource(id = R.drawable.cross),
                contentDescription = "close dialog",
                tint = MaterialTheme.colorScheme.onSurfaceVariant)

            Column {
                // The emoji is chosen by the current rating, so it changes as the animation runs
                // and as the user drags.
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(50.dp)
                        .padding(top = 4.dp),
                    painter = painterResource(id = uiModels[rating.value - 1].image),
                    contentDescription = "")

                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp),
                    text = stringResource(id = R.string.did_you_like_the_results),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge)

                Text(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.provide_us_with),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelLarge)

                RatingBar(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp),
                    currentRating = rating.value,
                    onRatingChanged = { rating.value = it })

                // The click logs the rating before handing it to onRate. The disabled container
                // colour matches the enabled one, so the locked state is shown mainly by the
                // button's content.
                Button(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    onClick = {
                        analytics.log(ReshotEvent.RatingValue(rating.value))
                        onRate(rating.value)
                    },
                    shape = RoundedCornerShape(12.dp),
                    enabled = enable.value,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer,
                        disabledContainerColor = MaterialTheme.colorScheme.surfaceContainer)) {

                    // At rating 5 the label uses the string passed as the third argument in
                    // uiModels.
                    Text(modifier = Modifier
                        .padding(vertical = 6.dp),
                        text = stringResource(id = uiModels[rating.value-1].text),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge)
                }
            }
        }
    }
}

@Composable
fun RatingBar(
    modifier: Modifier = Modifier,
    currentRating: Int,
    onRatingChanged: (Int) -> Unit
) {
    Row(
        modifier = modifier
            .pointerInput(Unit) {
                // Right edge of each star's equal slice of the row width.
                val positions = (1..5).map { size.width / 5 * it }
                detectDragGestures { change, _ ->
                    val position = change.position.x.coerceIn(0f, size.width.toFloat())
                    // The first edge at or beyond x gives the rating. With a 500 px row, x = 250
                    // first satisfies 250 <= 300 at index 2, which reports rating 3.
                    positions.forEachIndexed { index, end ->
                        if (position <= end) {
                            onRatingChanged(index + 1)
                            // Stops after the first match, so each drag event reports only one
                            // rating.
                            return@detectDragGestures
                        }
                    }
                }
            },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp)) {

        repeat(5) {
            // Stars with index below currentRating use full primary colour and the rest use 60%
            // alpha. For example, rating 3 fills indices 0 to 2.
            val tint = if (it < currentRating) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.primary.copy(0.6F)
            }
            Icon(
                modifier = Modifier
                    .noRippleClickable {
                    // A tap reports the 1-based star number. Drags are handled separately by the
                    // row's pointerInput.
                    onRatingChanged(it+1)
                }
                    .size(36.dp),
                painter = painterResource(id = R.drawable.ic_start_disable),
                contentDescription = null,
                tint = tint)
        }
    }
}
