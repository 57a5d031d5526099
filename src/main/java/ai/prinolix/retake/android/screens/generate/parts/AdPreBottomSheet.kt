/*
 * Shows a modal bottom sheet that offers an ad-gated action for generating, regenerating or saving
 * results, along with a remove-ads option. AdPreBottomSheet uses the AdSheetType to pick three
 * things: the heading through heading, the action button through ActionButton, and the source tag
 * passed to AdRemoveButton. Tapping the action runs the caller's onClick and then onDismiss. The
 * sheet logs a WatchAdSheet analytics event when its content enters composition.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.analytics.compose.LocalAnalytics
import ai.prinolix.retake.R
import ai.prinolix.retake.android.analytics.ReshotEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdPreBottomSheet(
    onDismiss: () -> Unit,
    onClick: () -> Unit,
    type: AdSheetType = AdSheetType.Generate,
) {
    val analytics = LocalAnalytics.current
    // With skipPartiallyExpanded set to false, the sheet state may also rest in a partially
    // expanded position, not only hidden or fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape =
            RoundedCornerShape(
                topStart = 24.dp,
                topEnd = 24.dp,
            ),
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        dragHandle = { ReshotSheetHandle() },
    ) {
        // Keyed on the constant Unit, this effect runs once each time the sheet content enters
        // composition, so recompositions do not log the event again.
        LaunchedEffect(Unit) {
            analytics.log(ReshotEvent.WatchAdSheet)
        }

        // Keeps the content clear of the system navigation bar
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(heading(type)),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )
            Spacer(modifier = Modifier.height(26.dp))
            // onClick runs before onDismiss, so the caller's action starts before the request to
            // close the sheet.
            ActionButton(type) {
                onClick()
                onDismiss()
            }

            Spacer(modifier = Modifier.height(16.dp))
            // The tag tells AdRemoveButton which sheet variant the remove-ads tap came from, for
            // example Save gives "remove_ads_save". Because this when is used as an expression it
            // must cover every AdSheetType, so a new type will not compile until it gets a tag.
            val removeAdsSource =
                when (type) {
                    AdSheetType.Generate -> "remove_ads_generate"
                    AdSheetType.Regenerate -> "remove_ads_regenerate"
                    AdSheetType.Save -> "remove_ads_save"
                }
            AdRemoveButton(source = removeAdsSource)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Returns a string resource id rather than text, which the caller resolves with stringResource;
 * for example Regenerate maps to R.string.regenerate_results.
 */
@Composable
private fun heading(type: AdSheetType): Int =
    when (type) {
        AdSheetType.Generate -> R.string.generate_results
        AdSheetType.Regenerate -> R.string.regenerate_results
        AdSheetType.Save -> R.string.save_results
    }

@Composable
private fun ActionButton(
    type: AdSheetType,
    onClick: () -> Unit,
) {
    // Generate and Regenerate share GenerateButton and differ only in its label, while Save uses
    // NonPremiumSaveButton; every branch passes an enabled flag of true.
    when (type) {
        AdSheetType.Generate, AdSheetType.Regenerate ->
            GenerateButton(
                text = if (type == AdSheetType.Regenerate) R.string.regenerate else R.string.generate,
                onClick = onClick,
                enabled = true,
            )
        AdSheetType.Save ->
            NonPremiumSaveButton(onSave = onClick, enableClick = true)
    }
}
