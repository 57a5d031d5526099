/*
 * Shows a modal dialog that tells the user a limit has been reached and offers two choices:
 * dismiss, or go to the pro offer. The dialog turns off the platform's default width so its own
 * column sets the width. A one-time effect dims the screen behind the dialog and logs an analytics
 * event. Both buttons only call the caller's callbacks, which default to no-ops. The dialog stays
 * on screen for as long as the caller keeps it in composition.
 */
package ai.prinolix.retake.android.components.dialogs

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun LimitReachedDialogue(
    onDismiss: () -> Unit = {},
    onGetPro: () -> Unit = {},
) {
    // Read outside the Dialog and captured by the effect below, so the event goes to the analytics
    // instance of the calling screen.
    val logger = LocalAnalytics.current
    // With usePlatformDefaultWidth off, the column's fillMaxWidth(0.85f) sets the card's width
    // instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The parent of the dialog's content view is the dialog window provider
        val dialogView = LocalView.current.parent
        // With a Unit key, this runs once each time the dialog enters composition, so
        // recompositions do not log the event again. Hiding and re-showing the dialog does log it
        // again.
        LaunchedEffect(Unit) {
            val dialogWindow = dialogView as DialogWindowProvider
            // Dims everything behind the dialog window to 80% while the dialog is shown.
            dialogWindow.window.setDimAmount(0.8f)
            logger.log(ReshotEvent.RemoveLimitDialog)
        }
        // Clipping comes before the background, so the fill takes the 28dp rounded shape. Padding
        // comes after it, so it insets the content inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .clip(RoundedCornerShape(28.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .padding(start = 21.dp, top = 10.dp, end = 21.dp, bottom = 24.dp),
        ) {

            Text(
                text = stringResource(id = R.string.non_limit_reached_today),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight(700)
                )
            )

            Text(
                text = stringResource(id = R.string.non_premium_limit_reached),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            // The two equal weights split the row's width evenly between the buttons. The 6dp end
            // and start paddings leave a 12dp gap between them.
            Row(modifier = Modifier.padding(top = 20.dp)) {

                // This flat, muted button calls onDismiss, the same action as tapping outside the
                // dialog or pressing back.
                Button(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .height(54.dp)
                        .fillMaxWidth(0.5f)
                        .padding(end = 6.dp)
                        .weight(0.5f),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.surfaceContainer
                    ),
                    onClick = onDismiss,
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),
                ) {
                    // The white color is fixed, so it does not follow the theme's on-color for the
                    // container.
                    Text(
                        text = stringResource(id = R.string.action_later),
                        color = Color.White,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight(500)
                        )
                    )
                }

                // This button calls only onGetPro, not onDismiss, so the dialog stays open unless
                // the caller removes it.
                Button(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .height(54.dp)
                        .padding(start = 6.dp)
                        .fillMaxWidth(0.5f)
                        .weight(0.5f),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    ),
                    onClick = onGetPro,
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),
                ) {
                    // No color is set here, so the text takes the button's default content color
                    // for the primary container.
                    Text(
                        text = stringResource(id = R.string.label_basic_pro_get_pro),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight(500)
                        ),
                    )
                }
            }
        }
    }
}
