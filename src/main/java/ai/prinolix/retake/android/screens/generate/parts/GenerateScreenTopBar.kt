/*
 * Builds the editor screen's top bar as one full-width row: home and gallery buttons on the left,
 * the editor title in the middle, and an optional Pro button plus a history button on the right.
 * Premium status and the navigator are read from composition locals, so the caller must render it
 * under providers that supply both.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.headshot.entities.Style
import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.layouts.HorizontalSpacer
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.topbar.components.GalleryButton
import ai.prinolix.retake.android.components.topbar.components.HistoryButton
import ai.prinolix.retake.android.components.topbar.components.HomeButton
import ai.prinolix.retake.android.components.topbar.components.ProButton
import ai.prinolix.retake.android.components.topbar.components.ScreenName
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.HistoryScreenDestination

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun GenerateScreenTopBar(
    style: Style?,
    onGalleryClick: () -> Unit,
    onHomeClick: () -> Unit
)
{
    // Read at composition, so the Pro button appears or disappears when the provided premium value
    // changes.
    val isPremiumUser = LocalPremiumProvider.current
    val navigator = LocalDestinationNavigator.current

    // SpaceBetween pushes the two button groups to the edges and leaves the title between them.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        VertCenteredRow {
            HomeButton(onClick = { onHomeClick() })
            GalleryButton(onClick = { onGalleryClick() })
        }
        ScreenName(stringResource(R.string.editor))
        VertCenteredRow {
            HorizontalSpacer(4.dp)
            // Premium users see only the two spacers before the history button.
            if (!isPremiumUser) {
               ProButton(false)
            }
            HorizontalSpacer(8.dp)
            HistoryButton {
                // With a null style, the history screen receives a null prompt.
                navigator.navigate(HistoryScreenDestination(style?.prompt))
            }
        }
    }
}
