/*
 * Shows a modal bottom sheet that comes before an ad-gated action, in one of three modes:
 * generate, regenerate or save. The mode picks the heading, the action button and the trigger
 * string given to the remove-ads button. An analytics event is logged when the sheet content first
 * composes. Pressing the action runs the caller's onClick and then onDismiss, and the remove-ads
 * button gets showPaymentScreen unchanged.
 */
package app.generate.parts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.LocalNavigationAnalytics
import di3.R
import app.analytics5.AnalyticsEvent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdPreBottomSheet(
    onDismiss: () -> Unit,
    onClick: () -> Unit,
    showPaymentScreen: () -> Unit,
    mode: AdPreMode = AdPreMode.Generate,
) {
    val analytics = LocalNavigationAnalytics.current
    // With skipPartiallyExpanded set to false, the sheet can settle half-open before the user
    // drags it to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = MaterialTheme.colorScheme.background,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Keying on Unit runs the log once each time the sheet content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            analytics.log(AnalyticsEvent.WatchAdSheet)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(heading(mode)),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(26.dp))
            // Run the action, then close the sheet
            ActionButton(
                mode = mode,
                onClick = {
                    onClick()
                    onDismiss()
                },
            )
            Spacer(Modifier.height(16.dp))
            AdRemoveButton(
                trigger = when (mode) {
                    AdPreMode.Generate -> "remove_ads_generate"
                    AdPreMode.Regenerate -> "remove_ads_regenerate"
                    AdPreMode.Save -> "remove_ads_save"
                },
                showPaymentScreen = showPaymentScreen,
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}

@Composable
private fun heading(mode: AdPreMode): Int = when (mode) {
    AdPreMode.Generate -> R.string.ad_pre_generate_heading
    AdPreMode.Regenerate -> R.string.ad_pre_regenerate_heading
    AdPreMode.Save -> R.string.ad_pre_save_heading
}

@Composable
private fun ActionButton(mode: AdPreMode, onClick: () -> Unit) {
    // Generate and Regenerate both use GenerateButton with the ad icon and differ only in their
    // label. The onClick passed in already dismisses the sheet.
    when (mode) {
        AdPreMode.Generate -> GenerateButton(
            onClick = { onClick() },
            showAdIcon = true,
            labelRes = R.string.ad_pre_generate_action,
        )
        AdPreMode.Regenerate -> GenerateButton(
            onClick = { onClick() },
            showAdIcon = true,
            labelRes = R.string.ad_pre_regenerate_action,
        )
        AdPreMode.Save -> NonPremiumSaveButton(onClick = { onClick() })
    }
}
