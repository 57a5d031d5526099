/*
 * Shows full-screen modal loading dialogs in Compose. BasicLoadingDialog shows only a centred
 * spinner. LoadingAnimDialog also shows a countdown from 30 seconds and a message that rotates
 * through three string resources. Two LaunchedEffect coroutines inside the dialog write into
 * remembered int states, and the text composables below read those states, so each tick recomposes
 * the text. Tapping outside never closes either dialog, and only LoadingAnimDialog passes a back
 * press to its caller.
 */
package app.generate.parts

import ai.prinolix.retake.android.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlinx.coroutines.delay

@Composable
fun BasicLoadingDialog() {
    // The empty onDismissRequest ignores outside taps and back presses, and turning off platform
    // width lets the Box fill the whole screen.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(Modifier.fillMaxSize()) {
            IndeterminateCircularIndicator(
                modifier = Modifier
                    .size(92.dp)
                    .align(Alignment.Center)
            )
        }
    }
}

@Composable
fun IndeterminateCircularIndicator(modifier: Modifier = Modifier) {
    val progress = remember { mutableStateOf(false) }
    progress.value = true

    // Primary colours the moving arc, and onSurface colours the track behind it.
    val color = MaterialTheme.colors.primary
    val bgColor = MaterialTheme.colors.onSurface
    //Indeterminate
    CircularProgressIndicator(
        modifier = Modifier.then(modifier),
        color = color,
        backgroundColor = bgColor,
        strokeWidth = 4.dp,
    )
}

@Composable
fun LoadingAnimDialog(
    onDismiss: () -> Unit = {}
) {
    // Both states live outside the Dialog content, so they survive recomposition of that content,
    // and the countdown shows 30 before its first tick.
    val processIndex = remember { mutableIntStateOf(0) }
    val remainingSecond = remember { mutableIntStateOf(30) }

    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {

        // LocalView is read during composition because it cannot be read inside the coroutine, and
        // the cast throws if the parent does not provide a dialog window.
        val parent = LocalView.current.parent
        LaunchedEffect(Unit) {
            (parent as DialogWindowProvider).window.setDimAmount(0.8f)

            (0 until Int.MAX_VALUE).forEach {
                // Each pass stores the loop counter after the delay, so the first write is 0 again
                // and the first message stays about 6 seconds, then each later one stays 3
                // seconds.
                delay(3_000)
                processIndex.intValue = it
            }
        }

        LaunchedEffect(Unit) {
            // Counts down once per second until it reaches zero
            (0 until 30).forEach {
                delay(1_000)
                // For it from 0 to 29 this stores 29 down to 0, and the modulo never changes a
                // value in that range; after 30 seconds it stays at 0.
                remainingSecond.intValue = (30 - 1 - it) % 30
            }
        }

        // The caller's onDismiss must take the dialog out of composition, because nothing here
        // hides it.
        BackHandler(onBack = { onDismiss() })

        Column(
            modifier = Modifier
                .width(229.dp)
                .height(168.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IndeterminateCircularIndicator(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(40.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            RemainingSecondsText(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 20.dp),
                remainingSeconds = remainingSecond.intValue
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The modulo keeps the index within the three entries of processingMessages, so
            // counter 4 shows the second message.
            ProcessingText(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 20.dp),
                processIndex.intValue % 3
            )
        }
    }
}

@Composable
private fun RemainingSecondsText(modifier: Modifier, remainingSeconds: Int) {
    // At 0 the text switches to almost_done; otherwise the number goes in front of the resource
    // text, as in "12 " plus seconds_remaining.
    val text = if (remainingSeconds == 0)
        stringResource(id = R.string.almost_done)
    else
        "$remainingSeconds ${stringResource(id = R.string.seconds_remaining)}"

    Text(
        modifier = modifier,
        text = text,
        style = MaterialTheme.typography.subtitle1.copy(
            fontWeight = FontWeight(600)
        ),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSurface
    )
}

@Composable
private fun ProcessingText(modifier: Modifier, index: Int) {
    Text(
        modifier = modifier,
        text = stringResource(id = processingMessages()[index]),
        style = MaterialTheme.typography.subtitle1.copy(
            fontWeight = FontWeight(600)
        ),
        textAlign = TextAlign.Center,
        color = MaterialTheme.colors.onSurface
    )
}

/**
 * The list order sets the rotation order, and the list must keep three entries to match the modulo
 * in LoadingAnimDialog.
 */
private fun processingMessages() = listOf(
    R.string.processing_1,
    R.string.processing_2,
    R.string.processing_3
)
