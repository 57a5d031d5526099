/*
 * Shows a modal instructions dialog that contrasts three example photos that work with three that
 * do not, each group under a heading and hint text. Opening the dialog darkens the window behind
 * it and logs an analytics event once. The close icon, the bottom button, and a back press or
 * outside tap all call the same onDismiss. The caller owns visibility, so the dialog stays until
 * the caller stops composing it.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

/**
 * With the default empty onDismiss, none of the dismiss paths hides the dialog.
 */
@Composable
fun InstructionsDialog(onDismiss: () -> Unit = {}) {
    val analyticsManager = LocalAnalytics.current
    // Turning off usePlatformDefaultWidth lets the Column below size itself against the full
    // window width instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val positiveImages =
            listOf(
                Image(R.drawable.fd_img_1),
                Image(R.drawable.fd_img_2),
                Image(R.drawable.fd_img_3)
            )

        val negativeImages = listOf(
            Image(R.drawable.fd_img_4),
            Image(R.drawable.fd_img_5),
            Image(R.drawable.fd_img_6)
        )

        val view = LocalView.current
        // The parent of the dialog's content view is the dialog layout, which implements
        // DialogWindowProvider and so gives access to the dialog's window.
        val dialogView = view.parent

        // Keyed on Unit, this runs once each time the dialog enters composition and not on
        // recomposition, so the dim amount is set and the event is logged once per showing.
        LaunchedEffect(Unit) {
            (dialogView as DialogWindowProvider).window.setDimAmount(0.8f)
            analyticsManager.log(ReshotEvent.InstructionPopup)
        }

        // The card is 85% of the window width, because the platform default width is off.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(30.dp)
                )
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The close icon is pushed to the end of the centered column and dismisses without a
            // ripple.
            Image(
                painter = painterResource(id = R.drawable.ic_cross),
                contentDescription = "close dialog",
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.End)
                    .noRippleClickable(onDismiss)
            )
            Spacer(modifier = Modifier.size(10.dp))
            Text(
                text = stringResource(R.string.what_should_work_best),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = stringResource(R.string.fully_visible),
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            // The first grid shows the images that work.
            GridImages(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 12.dp),
                positiveImages
            )
            Spacer(modifier = Modifier.size(20.dp))
            Text(
                text = stringResource(R.string.what_wont_work),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = stringResource(R.string.b_w_side_angles),
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            // The second grid shows the images that will not work, laid out the same way as the
            // first.
            GridImages(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 12.dp),
                negativeImages
            )
            Spacer(modifier = Modifier.size(20.dp))
            // This full-width pill acts as the confirm button. It dismisses through the same
            // callback as the close icon.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(100.dp))
                    .background(MaterialTheme.colorScheme.primary)
                    .noRippleClickable(onDismiss)
            ) {
                Text(
                    text = stringResource(R.string.got_it),
                    modifier = Modifier
                        .padding(vertical = 16.dp)
                        .align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Lays the given drawables out in one row of fixed 80dp tiles. The row has no wrapping or
 * scrolling, so its width grows with the list: three items take 3 × 80 + 2 × 8 = 256dp. An empty
 * list gives an empty row.
 */
@Composable
private fun GridImages(modifier: Modifier = Modifier, list: List<Image>) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        list.forEach {
            Image(
                painter = painterResource(id = it.image),
                contentDescription = "",
                modifier = Modifier
                    .size(80.dp)
            )
        }
    }
}
