/*
 * Shows an error dialog for a failed processing step, built from an ErrorMessage's title, optional
 * code and message resources. The composable opens a Compose Dialog without the platform default
 * width, dims its window once and logs an analytics event carrying the same text it displays. The
 * cross icon, the Cancel button and any dismiss request all call onDismissDialog, while the second
 * button calls onTryAgain, which does nothing by default. Nothing here hides the dialog, so the
 * caller decides when it stops being shown.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.models.errors.ErrorMessage
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun ProcessingFailedDialog(
    errorMessage: ErrorMessage,
    onDismissDialog: () -> Unit,
    onTryAgain: () -> Unit = {}
) {
    val analytics = LocalAnalytics.current
    // A null code still leaves the separating space. With code null and message "Upload failed"
    // this gives " Upload failed", and with code "E42" it gives "E42 Upload failed". The same
    // string is both shown and logged.
    val errorText = "${errorMessage.code ?: ""} ${stringResource(errorMessage.message)}"

    // Turning off usePlatformDefaultWidth lets the Column's 0.85 width fraction be measured
    // against the whole window rather than the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = { onDismissDialog() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Inside Dialog content, the parent of the local view is cast to DialogWindowProvider to
        // reach the dialog's Window, so this line must stay inside the Dialog lambda.
        val dialogView = LocalView.current.parent
        // Keyed on Unit, the effect runs once each time the dialog enters composition. The dim and
        // the analytics event are therefore not repeated on recomposition, and the event uses the
        // errorText from the first composition.
        LaunchedEffect(Unit) {
            // Dim the background
            (dialogView as DialogWindowProvider).window.setDimAmount(0.8f)
            analytics.log(ReshotEvent.ProcessingErrorDialog(errorText))
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.85f)
                .clip(RoundedCornerShape(28.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(start = 21.dp, end = 21.dp, top = 10.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Modifier order matters here. The 11dp top padding sits outside the 24dp box, which
            // is clipped and clickable as a whole. The inner 5dp padding shrinks the drawn cross
            // to 14dp while the tap area stays 24dp.
            Image(
                painter = painterResource(id = R.drawable.cross),
                contentDescription = "Cancel Icon",
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 11.dp)
                    .size(24.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onDismissDialog() }
                    .padding(5.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
            )

            Text(
                text = stringResource(errorMessage.title),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            )

            Text(
                text = errorText,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )

            // Both buttons carry the same 0.5 weight, so the Row splits its width evenly between
            // them. Their 6dp end and start paddings leave a 12dp gap between them.
            Row(
                modifier = Modifier.padding(top = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    onClick = { onDismissDialog() },
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .height(54.dp)
                        .fillMaxWidth(0.5f)
                        .padding(end = 6.dp)
                        .weight(weight = 0.5f, fill = true),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),
                ) {
                    Text(text = stringResource(R.string.cancel))
                }

                // Because onTryAgain defaults to an empty lambda, this button does nothing unless
                // a handler is passed. The dialog also stays open unless that handler dismisses
                // it.
                Button(
                    onClick = { onTryAgain() },
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .height(54.dp)
                        .padding(start = 6.dp)
                        .fillMaxWidth(0.5f)
                        .weight(weight = 0.5f, fill = true),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.try_again),
                    )
                }
            }
        }
    }
}
