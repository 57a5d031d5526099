/*
 * Shows a confirmation dialog with a centered title and message taken from string resources, above
 * two side-by-side buttons. DiscardDialog builds the dimmed dialog window and stacks
 * DialogInfoContent (the text) over DiscardDialogButtons (the button row). Both callbacks come
 * from the caller. The dialog never hides itself, so it stays on screen until the caller stops
 * composing it.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.retake.android.R
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

/**
 * Back presses and outside taps go through onDismissRequest to onDismiss, the same callback as the
 * left button, so the caller cannot tell these cases apart.
 */
@Composable
fun DiscardDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    onDismiss: () -> Unit,
    onAccept: () -> Unit
) {
    // Turning off the platform default width lets the Column below size itself to 85% of the
    // window width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The parent is read during composition and captured by the effect, whose cast requires
        // that parent to be a DialogWindowProvider. Keying the effect on Unit sets the dim amount
        // once each time the dialog enters composition, not on every recomposition.
        val dialogView = LocalView.current.parent
        // Darken the backdrop behind the dialog window
        LaunchedEffect(Unit) {
            (dialogView as DialogWindowProvider).window.setDimAmount(0.8f)
        }
        // Padding comes after clip and background, so it insets the content inside the rounded
        // surface. The 10dp top padding plus the title's own 16dp gives 26dp above the title.
        Column(
            modifier = Modifier
                .fillMaxWidth(.85f)
                .clip(RoundedCornerShape(28.dp))
                .background(color = MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(
                    start = 21.dp,
                    top = 10.dp,
                    end = 21.dp,
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Order matters here: the text block is laid out first and the button row follows it.
            DialogInfoContent(title, message)
            DiscardDialogButtons(onDismiss, onAccept)
        }
    }
}

@Composable
fun DialogInfoContent(
    @StringRes title: Int, @StringRes message: Int
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align overrides the Column's Start alignment so the title is centered as a block, while
        // textAlign centers each wrapped line.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp),
            text = stringResource(id = title),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight(700)
            )
        )
        Text(
            modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(id = message),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
fun DiscardDialogButtons(
    onDismiss: () -> Unit,
    onAccept: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights of 0.5 with fill=true give both buttons the same share of the row. Padding
        // placed before the Button's own surface shrinks it, so this 6dp end padding and the right
        // button's 6dp start padding leave a 12dp gap between them.
        Button(
            onClick = onDismiss,
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .height(54.dp)
                .fillMaxWidth(.5f)
                .padding(start = 0.dp, end = 6.dp, bottom = 0.dp)
                .weight(.5f, true),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer,
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
            )
        ) {
            // The label uses onSurface so it reads against the surfaceContainer fill of the
            // dismiss button.
            Text(
                stringResource(R.string.dismiss),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight(600)
                )
            )
        }

        // This mirrors the dismiss button but uses the primary container color to mark acceptance
        // as the main action.
        Button(
            onClick = onAccept,
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .height(54.dp)
                .padding(start = 6.dp, end = 0.dp, bottom = 0.dp)
                .fillMaxWidth(.5f)
                .weight(.5f, true),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
            )
        ) {
            // The label is colored with the theme background rather than an on-primary color,
            // which sets the contrast against the primary fill.
            Text(
                stringResource(R.string.accept),
                color = MaterialTheme.colorScheme.background,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight(600)
                )
            )
        }
    }
}
