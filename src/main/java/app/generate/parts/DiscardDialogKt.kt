/*
 * Shows a modal confirmation dialog built from string resource ids: a title, a message, a filled
 * accept button and a plain tappable row below it. DiscardDialog owns the window and its dimming,
 * then stacks DialogInfoContent above DiscardDialogButtons in one padded, rounded surface column.
 * onAccept fires only from the filled button, while onDismiss fires from the lower row and from
 * any dismiss request of the dialog window, such as back or an outside tap.
 */
package app.generate.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.modifiers.noRippleClickable

/**
 * Each id goes through stringResource, so each must name a string resource; both texts are centred
 * in the column, each 16dp below what precedes it.
 */
@Composable
fun DialogInfoContent(
    titleRes: Int,
    messageRes: Int,
) {
    Column {
        // Dialog Title
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp),
            text = stringResource(titleRes),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        // Dialog Message
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(messageRes),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Turning off usePlatformDefaultWidth lets the 0.85 width fraction below measure against the whole
 * window width instead of the platform's narrower default dialog width.
 */
@Composable
fun DiscardDialog(
    titleRes: Int,
    messageRes: Int,
    buttonTextRes: Int,
    onDismiss: () -> Unit,
    onAccept: () -> Unit
) {
    // Dialog root container
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The cast below relies on this parent implementing DialogWindowProvider; if it does not,
        // the cast throws ClassCastException.
        val dialogParent = LocalView.current.parent

        // Dim the content behind the dialog window
        LaunchedEffect(Unit) {
            (dialogParent as DialogWindowProvider).window.setDimAmount(0.8f)
        }
        // Dialog background
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.85f)
                .clip(RoundedCornerShape(28.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(
                    start = 21.dp,
                    top = 10.dp,
                    end = 21.dp,
                    bottom = 24.dp
                )
        ) {

            DialogInfoContent(titleRes, messageRes)

            DiscardDialogButtons(buttonTextRes, onDismiss, onAccept)
        }
    }
}

/**
 * Sits 20dp under the info text; the button's elevation is zero in both default and pressed states
 * so it stays flat, and the full-width row under it is labelled by textRes.
 */
@Composable
fun DiscardDialogButtons(
    textRes: Int,
    onDismiss: () -> Unit,
    onAccept: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 20.dp)
    ) {
        // Accept Button
        Button(
            modifier = Modifier
                .clip(RoundedCornerShape(100.dp))
                .height(52.dp)
                .fillMaxWidth(),
            onClick = { onAccept() },
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
            elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        ) {
        }
        // Cancel Button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .noRippleClickable {
                    // The row has no ripple, and this is the same onDismiss the window's dismiss
                    // request calls, so callers get one cancel path.
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(textRes),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
