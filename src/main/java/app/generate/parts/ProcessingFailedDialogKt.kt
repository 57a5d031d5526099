/*
 * Shows a full-screen error dialog for a failed processing step, with a title, an optional detail
 * line, a coded message, a Try again button and a Dismiss action. Both closing paths, the dialog's
 * own dismiss request and the Dismiss text, call the same onDismissDialog callback. Try again only
 * calls onTryAgain, so the caller decides whether to hide the dialog. When the content first
 * appears, a one-time effect dims the backdrop and logs an analytics event built from the same
 * message text the user sees.
 */
package app.generate.parts

import android.view.ViewParent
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
import app.analytics5.AnalyticsEvent
import app.analytics.LocalNavigationAnalytics
import errors.mapping.ErrorMessage
import app.ui.modifiers.noRippleClickable
import resources.R

@Composable
internal fun ProcessingFailedDialog(
    errorMessage: ErrorMessage,
    detail: String = "",
    onDismissDialog: () -> Unit,
    onTryAgain: () -> Unit,
) {
    // Joins the optional code and the localized message with a space, so a code "E12" and a
    // message "Upload failed" give "E12 Upload failed". The same string is both shown and logged.
    val dialogMessage = "${errorMessage.code ?: ""} ${
        stringResource(
            errorMessage.message,
        )
    }"
    val navigationAnalytics = LocalNavigationAnalytics.current
    // Turning off the platform default width lets the Column's fillMaxWidth(0.85f) set the dialog
    // width to 85% of the available width.
    Dialog(
        onDismissRequest = onDismissDialog,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Inside Dialog content, LocalView is the dialog's own view, and its parent is cast to
        // DialogWindowProvider to reach the dialog window.
        val viewParent: ViewParent = LocalView.current.parent
        // Keyed on Unit, this runs once when the content enters composition, not on each
        // recomposition, so the dim is set once and the event is logged once per showing.
        LaunchedEffect(Unit) {
            (viewParent as DialogWindowProvider).window.setDimAmount(0.8f)
            navigationAnalytics.log(AnalyticsEvent.ProcessingErrorDialog(dialogMessage))
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .clip(RoundedCornerShape(28.dp))
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(horizontal = 21.dp, vertical = 24.dp),
        ) {
            Text(
                text = stringResource(errorMessage.title),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            // With the default empty detail, this line is left out and the title is followed
            // directly by the message.
            if (detail.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.error_detail, detail),
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                )
            }
            Text(
                text = dialogMessage,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
            // The inner Column stacks the button above the Dismiss action, with 20dp between them
            // and the text above.
            Column(modifier = Modifier.padding(top = 20.dp)) {
                Button(
                    onClick = onTryAgain,
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .height(52.dp)
                        .fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
                ) {
                    Text(text = stringResource(R.string.try_again))
                }
                // Dismiss is a full-width Box rather than a Button, so the whole row is tappable
                // without a ripple or button styling.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                        .noRippleClickable(onClick = onDismissDialog),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.dismiss),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }
            }
        }
    }
}
