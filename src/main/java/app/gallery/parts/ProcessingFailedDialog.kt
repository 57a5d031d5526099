/*
 * Shows a modal error dialog for a failed processing step, built from an ErrorMessage that holds
 * resource ids for the title and message and an optional code. The caller owns both outcomes
 * through two callbacks. Retry only calls retryProcessing and leaves closing the dialog to the
 * caller. Contact sends an error report through the current Context and then calls dismiss. A
 * non-empty file name adds one extra line naming the file.
 */
package app.gallery.parts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.R
import errors.mapping.ErrorMessage
import app.android.utils.sendErrorReport
import app.ui.modifiers.noRippleClickable

/**
 * dismiss defaults to a no-op, so a caller that omits it gets a dialog that the outside tap, the
 * close icon and the contact button cannot close.
 */
@Composable
fun ProcessingFailedDialog(
    errorMessage: ErrorMessage = ErrorMessage(),
    fileName: String = "",
    retryProcessing: () -> Unit,
    dismiss: () -> Unit = {},
) {
    val context = LocalContext.current
    // The optional code comes first, followed by a space and then the resolved message, so code 42
    // with message "Bad file" renders as "42 Bad file".
    val text = "${errorMessage.code ?: ""} ${stringResource(errorMessage.message)}"

    // Turning off the platform default width lets the Column's 0.85 fraction be measured against
    // the full window rather than the narrower platform dialog width.
    Dialog(
        onDismissRequest = { dismiss() },
        properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
            ),
    ) {
        // The parent is read during composition, but it is only cast when the effect runs. With
        // the Unit key, the dim amount of 0.8 is set once per dialog and not on every
        // recomposition.
        val parent = LocalView.current.parent
        // Darken the content behind the dialog window
        LaunchedEffect(Unit) {
            (parent as DialogWindowProvider).window.setDimAmount(0.8f)
        }
        // clip comes before background so the surface colour is cut to the 28dp corners. The
        // padding is applied inside that coloured area.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(0.85f)
                    .clip(RoundedCornerShape(28.dp))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 21.dp, vertical = 24.dp),
        ) {
            // End arrangement in a full-width row pins the close icon to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The tap target is just the 15dp icon, and tapping it calls dismiss.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(15.dp)
                            .noRippleClickable { dismiss() },
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
            Text(
                text = stringResource(errorMessage.title),
                modifier =
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 20.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // The line appears only for a non-empty name, which is inserted as the format argument
            // of file_parsed.
            if (fileName.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.file_parsed, fileName),
                    modifier =
                        Modifier
                            .padding(top = 16.dp)
                            .align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Text(
                text = text,
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp)
                        .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Two pill buttons are stacked 10dp apart. A 100dp corner radius exceeds half their
            // height, so their ends are fully rounded.
            Column(
                modifier = Modifier.padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // noRippleClickable is applied after padding and clip in the chain, and calls
                // retryProcessing without dismissing.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.primary)
                            .padding(vertical = 16.dp)
                            .noRippleClickable { retryProcessing() },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.retry),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }

                // This outlined variant inverts the retry colours: an onPrimary fill with a
                // primary border and primary text.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.onPrimary)
                            .border(1.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(100.dp))
                            .padding(vertical = 16.dp)
                            .noRippleClickable {
                                // A null code is passed as the string "null" because toString on a
                                // nullable value yields that. The report is sent before dismiss
                                // runs.
                                context.sendErrorReport(errorMessage.code.toString(), errorMessage.message, fileName)
                                dismiss()
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.contact_us),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        }
    }
}
