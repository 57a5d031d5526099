/*
 * Builds the save screen as a full-height column: an optional image preview above a padded action
 * column. The navigator, premium flag and analytics come from composition locals. The watermark
 * and Done buttons navigate directly, so only a share choice reaches the caller, through onAction.
 */
package ai.prinolix.retake.android.screens.save

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.android.analytics.ReshotEvent
import ai.prinolix.retake.android.providers.LocalDestinationNavigator
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.destinations.PaymentScreenDestination
import ai.prinolix.retake.android.screens.save.models.SaveActions
import ai.prinolix.retake.android.screens.save.parts.DoneButton
import ai.prinolix.retake.android.screens.save.parts.RemoveWaterMarkButton
import ai.prinolix.retake.android.screens.save.parts.SavedImage
import ai.prinolix.retake.android.screens.save.parts.ShareOptions
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Save Screen.
 *
 * @param state State of the screen.
 * @param onAction Save actions to handle.
 */
@Composable
fun SaveScreenContent(
    state: SaveState,
    onAction: (SaveActions) -> Unit,
) {
    val navigator = LocalDestinationNavigator.current
    val premium = LocalPremiumProvider.current
    val analytics = LocalAnalytics.current

    // Navigation-bar inset padding keeps the bottom buttons above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        // With no image, nothing claims the weighted space, so the action column sits at the top
        // instead of the bottom.
        if (state.image != null) {
            // weight(1f) gives this box all the height left after the action column is measured,
            // and the image is centred in it.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
                SavedImage(Modifier.align(Alignment.Center), state.image)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Premium users never see the upsell button.
            if (!premium) {
                RemoveWaterMarkButton {
                    // The event is logged before navigating, tagged "remove_watermark" as its
                    // trigger.
                    analytics.log(ReshotEvent.IapTrigger("remove_watermark"))
                    navigator.navigate(PaymentScreenDestination)
                }
            }
            ShareOptions {
                analytics.log(ReshotEvent.ShareImage(it.name))
                // Analytics gets only the option's name, while the action carries its pkg and
                // bitlyLink.
                onAction(SaveActions.Share(it.pkg, it.bitlyLink))
            }
            DoneButton {
                // Done pops the screen without sending any action to onAction.
                navigator.navigateUp()
            }
        }
    }
}
