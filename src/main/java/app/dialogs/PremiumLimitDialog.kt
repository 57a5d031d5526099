/*
 * Shows a centred title over a close button in a dialog. Tapping the button, or dismissing the
 * dialog with back or an outside tap, calls the same onDismiss.
 */
package app.dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.R

/** The daily limit notice for premium users: nothing to buy, only a button to close it. */
@Composable
fun PremiumLimitDialog(onDismiss: () -> Unit) {
    // The dialog stays on screen as long as this composable is called, so onDismiss must take it
    // out of composition to close it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.limit_reached_title),
                style = MaterialTheme.typography.h6,
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
            )
            // The label comes from PremiumLimitDialogComposables.buttonLabel. The 20dp top padding
            // sets the button apart from the title.
            Button(onClick = onDismiss, modifier = Modifier.padding(top = 20.dp), content = PremiumLimitDialogComposables.buttonLabel)
        }
    }
}
