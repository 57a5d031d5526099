/*
 * Shows a modal instructions dialog with two illustrated sections, one on outlines and one on
 * prompts, each made of a title, a description and a row of sample images, followed by a confirm
 * button. InstructionsDialog builds the dialog and its column and hands each image list to
 * GridImages, which lays the images side by side. Back press, outside tap, the close icon and the
 * confirm button all call the same onDismiss callback, so the caller decides when the dialog
 * leaves composition.
 */
package app.gallery.parts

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
import app.R
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import analytics.Analytics
import app.ui.modifiers.noRippleClickable

/**
 * The dialog never hides itself: it stays on screen until the caller stops composing it, usually
 * by flipping a flag inside onDismiss.
 */
@Composable
fun InstructionsDialog(
    onDismiss: () -> Unit = {},
) {
    // A CompositionLocal can only be read during composition, so the analytics instance is
    // captured here for the effect's coroutine to use later.
    val analytics: Analytics = LocalNavigationAnalytics.current

    // Turning off usePlatformDefaultWidth lets the content set its own width, so the column's
    // fillMaxWidth(0.85f) takes 85% of the window width. The window used for dimming is reached by
    // casting the hosting view's parent to DialogWindowProvider.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
        content = {
            val outlineGridEditImages = listOf(
                GenerationMode(R.drawable.i1),
                GenerationMode(R.drawable.i2),
                GenerationMode(R.drawable.i3),
            )

            val promptGridEditImages = listOf(
                GenerationMode(R.drawable.fi1),
                GenerationMode(R.drawable.fi2),
                GenerationMode(R.drawable.fi3),
            )

            val parent = LocalView.current.parent

            // Dims the window behind the dialog and reports that the instructions were shown.
            LaunchedEffect(Unit) {
                (parent as DialogWindowProvider).window.setDimAmount(0.8f)

                // Because the effect is keyed on Unit, the event is logged once each time the
                // dialog enters composition, not on every recomposition.
                analytics.log(AnalyticsEvent.InstructionPopup)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(30.dp),
                    )
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The close icon sits at the column's end edge, while the other children stay
                // centred horizontally.
                Image(
                    painter = painterResource(R.drawable.close),
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.End)
                        .noRippleClickable {
                            // This leads to the same callback as the system dismiss request.
                            onDismiss()
                        },
                    contentDescription = "close dialog",
                )

                // Spacers use size, so inside this column they add both height and width.
                Spacer(modifier = Modifier.size(10.dp))

                Text(
                    text = stringResource(R.string.HOW_TO_OUTLINE),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )

                Text(
                    text = stringResource(R.string.HOW_TO_OUTLINE_DESC),
                    modifier = Modifier.padding(top = 2.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )

                // Each row shows three 80dp images with 8dp gaps, which makes it 256dp wide,
                // centred in the column.
                GridImages(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp),
                    modes = outlineGridEditImages,
                )

                // This 20dp gap separates the outline section from the prompt section.
                Spacer(modifier = Modifier.size(20.dp))

                Text(
                    text = stringResource(R.string.HOW_TO_PROMPT),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )

                Text(
                    text = stringResource(R.string.HOW_TO_PROMPT_DESC),
                    modifier = Modifier.padding(top = 2.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )

                // The prompt examples use the same layout as the outline row, with a different
                // image list.
                GridImages(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 12.dp),
                    modes = promptGridEditImages,
                )

                // This gap keeps the button apart from the last image row.
                Spacer(modifier = Modifier.size(20.dp))

                // Compose clamps a corner radius to half the shorter side, so 100dp rounds the
                // button's ends into a full pill. Clipping comes before background so the colour
                // fills only the rounded shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                        )
                        .noRippleClickable {
                            // Confirming does exactly what closing does; no separate result is
                            // reported to the caller.
                            onDismiss()
                        },
                ) {
                    // The vertical padding sets the button's height, because the Box has no fixed
                    // size.
                    Text(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .align(Alignment.Center),
                        text = stringResource(R.string.GOT_IT),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        },
    )
}

@Composable
private fun GridImages(
    modifier: Modifier = Modifier,
    modes: List<GenerationMode>,
) {
    // With an empty list, the Row has nothing to draw and takes no width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each entry's uiIcon is used directly as a drawable resource id for painterResource, so
        // it has to name an existing drawable.
        modes.forEach { gen ->
            Image(
                painter = painterResource(gen.uiIcon),
                modifier = Modifier.size(80.dp),
                contentDescription = "",
            )
        }
    }
}

/** One sample image of the instructions. */
private data class GenerationMode(val uiIcon: Int)
