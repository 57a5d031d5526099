/*
 * Shows a modal dialog telling the user a limit has been reached, with a close icon, an
 * illustration, a title, a message and a full-width action button. The close icon and the platform
 * dismiss request (back press or outside tap) both call onDismiss, and the button calls onAction.
 * The caller decides when the dialog is shown or hidden. Each time the dialog enters composition,
 * it darkens the backdrop and logs one analytics event.
 */
package app.dialogs

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.ui.modifiers.noRippleClickable

/**
 * Both callbacks default to no-ops, so a caller that omits one gets no response from that control.
 */
@Composable
fun LimitReachedDialogue(
    onDismiss: () -> Unit = {},
    onAction: () -> Unit = {}
) {
    // Read in the outer composition and captured by the effect below, so the event goes through
    // the navigation analytics in scope where the dialog is placed.
    val analytics = LocalNavigationAnalytics.current

    // Turning off the platform default width lets the Column's fillMaxWidth(0.8f) set the size:
    // for example, a 400dp-wide window gives a 320dp card.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Inside Dialog content, LocalView is the dialog's own view, and the cast below expects
        // its parent to be a DialogWindowProvider.
        val view = LocalView.current
        val parent = view.parent

        // With the Unit key, this runs once each time the dialog enters composition and does not
        // run again on recomposition, so the event is logged once per showing.
        LaunchedEffect(Unit) {
            val window = (parent as DialogWindowProvider).window
            window.setDimAmount(.8f)
            analytics.log(AnalyticsEvent.RemoveLimitDialog)
        }
        // Clip comes before background, so the surface colour follows the 28dp rounded corners,
        // and padding after background insets the content inside that surface.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .clip(RoundedCornerShape(28.dp))
                .background(color = MaterialTheme.colorScheme.surface)
                .padding(start = 21.dp, end = 21.dp, top = 10.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Aligned End, this icon sits top-right while the other children use the Column's
            // Start or their own centre alignment.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "close",
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(24.dp)
                    .noRippleClickable { onDismiss() }
                    .align(alignment = Alignment.End)
            )
            Image(
                painter = painterResource(id = R.drawable.ic_limit_reached),
                contentDescription = "",
                modifier = Modifier
                    .size(100.dp)
                    .align(alignment = Alignment.CenterHorizontally)
            )
            Text(
                text = stringResource(R.string.limit_reached_title),
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(top = 8.dp),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = stringResource(R.string.limit_reached_message),
                modifier = Modifier
                    .padding(top = 8.dp).align(alignment = Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            Row(
                modifier = Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 100dp corner radius is larger than half the 54dp height, so both clip and
                // shape give a pill outline, and zero elevation keeps it flat when pressed.
                Button(
                    onClick = { onAction() },
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .height(54.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    )
                ) { }
            }
        }
    }
}
