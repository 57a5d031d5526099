/*
 * Renders the save screen from a SaveState and reports user intents upward through onAction,
 * reading the navigator, premium flag and analytics from composition locals. On first composition
 * it hands a Result callback up so that save outcomes get logged. The layout stacks an optional
 * image preview above a button column, and the watermark button appears only for non-premium
 * users.
 */
package app.compose.save

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.LocalNavigationAnalytics
import app.analytics5.AnalyticsEvent
import app.android.utils.setStatusBarIcons
import app.compose.save.models.SaveActions
import app.providers.DestinationNavigatorLocal
import app.providers.PremiumLocal
import savescreen.parts.RemoveWaterMarkButton
import savescreen.parts.SaveButton
import savescreen.parts.SavedImage

@Composable
fun saveScreenContent(
    state: SaveState,
    onAction: (SaveActions) -> Unit,
) {
    // These values must come from an ancestor provider, and the navigator and premium locals throw
    // when none is present.
    val host = DestinationNavigatorLocal.current
    val isPremium = PremiumLocal.current
    val analytics = LocalNavigationAnalytics.current
    // Keyed on Unit, so the Result action is sent once per entry into composition rather than on
    // every recomposition, and its callback keeps the isPremium value read at that time.
    LaunchedEffect(Unit) {
        onAction(SaveActions.Result { quality, type ->
            analytics.log(
                AnalyticsEvent.IncrementalSaveImage(
                    type, if (isPremium) "Premium" else "Free", quality
                )
            )
        })
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // With no image, the preview Box is skipped and the button column sits at the top;
        // otherwise weight(1f) lets the preview take all remaining height.
        if (state.image != null) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .fillMaxWidth(),
            ) {
                SavedImage(
                    modifier = Modifier.align(Alignment.Center),
                    image = state.image,
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only non-premium users get this button, and its click logs an IAP trigger before
            // sending the Save action.
            if (isPremium.not()) {
                RemoveWaterMarkButton(
                    onClick = {
                        analytics.log(AnalyticsEvent.IapTrigger("remove_watermark"))
                        onAction(SaveActions.Save {
                            host.setStatusBarIcons(it)
                        })
                    },
                )
            }

            SaveButton(
                onClick = {
                    onAction(SaveActions.Share("https://share.example/app"))
                },
            )
        }
    }
}
