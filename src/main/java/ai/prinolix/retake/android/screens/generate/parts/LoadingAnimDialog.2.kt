/*
 * Shows modal loading dialogs that block the screen while work runs. LoadingAnimDialog dims its
 * own dialog window, shows a spinner, and rotates a status message taken from processingText, with
 * the index driven by a coroutine tied to the dialog's composition. Its empty onDismissRequest
 * means taps outside do nothing, while the BackHandler sends back presses to onDismiss.
 * BasicLoadingDialog shows only a default spinner and stays up until the caller stops composing
 * it.
 */
package ai.prinolix.retake.android.screens.generate.parts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import ai.prinolix.retake.R
import kotlinx.coroutines.delay

@Composable
fun LoadingAnimDialog(
    onDismiss: () -> Unit = {}
) {

    // Index into processingText, remembered so recomposition keeps it; starting at 0 shows the
    // first message at once.
    val count = remember {
        mutableIntStateOf(0)
    }

    Dialog(
        onDismissRequest = {
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            val dialogView = LocalView.current.parent
            LaunchedEffect(Unit) {
                // The parent of the dialog's content view is cast to DialogWindowProvider to reach
                // the dialog's Window, so the dim behind it can be set to 0.8.
                val window = (dialogView as DialogWindowProvider).window
                window.setDimAmount(.8f)
                // Cycle through the processing messages every 3 seconds
                repeat(Int.MAX_VALUE) {
                    // The loop lives in LaunchedEffect(Unit), so it starts once and is cancelled
                    // when the dialog leaves composition.
                    delay(3000)
                    // The modulus 3 keeps the index within the three entries of processingText.
                    // Because it starts at 0, the first pass sets 0 again, so the first message
                    // shows for about 6 seconds (0 s to 6 s), and each later one shows for 3
                    // seconds: 1 at 6 s, 2 at 9 s, then 0 at 12 s.
                    count.intValue = it % 3
                }
            }
            BackHandler(onBack = { onDismiss() })
            Column(
                modifier = Modifier
                    .width(229.dp)
                    .height(168.dp)
                    .clip(RoundedCornerShape(28.dp))
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                IndeterminateCircularIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(40.dp)
                )
                Spacer(Modifier.height(17.dp))
                // Reading count.intValue here makes this Text recompose each time the loop changes
                // the index.
                Text(
                    text = stringResource(processingText[count.intValue]),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 20.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight(600))
                )
            }
        }
    )


}

@Composable
fun IndeterminateCircularIndicator(modifier: Modifier = Modifier) {
    val loading = remember { mutableStateOf(false) }
    loading.value = true


    CircularProgressIndicator(
        modifier = modifier,
        color = MaterialTheme.colorScheme.primary,
        strokeWidth = 3.dp,
        trackColor = MaterialTheme.colorScheme.surfaceVariant
    )

}


@Composable
fun BasicLoadingDialog() {
    // With an empty dismiss callback, neither back presses nor outside taps close this dialog.
    Dialog(
        onDismissRequest = {
        },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        content = {
            CircularProgressIndicator()
        }
    )
}

private val processingText
    get() = listOf(
        R.string.processing_your_req,
        R.string.analyzing_your_data,
        R.string.working_on_your_req
    )
