/*
 * Renders the post-generation button and routes a tap through an optional rating step before
 * saving. The tap sends a GenerateAction whose callback either opens the rating dialog or goes
 * straight to saving. Each way out of the dialog submits a SubmitRating action, and that action's
 * callback continues to the save step. Saving calls onSave directly for premium users and
 * otherwise opens AdPreBottomSheet, whose completion calls onSave. Three remembered flags choose
 * which overlay shows; they survive recomposition but reset when this composable leaves the
 * composition.
 */
package ai.prinolix.retake.android.screens.generate.parts

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.ReshotSnackBar
import ai.prinolix.retake.android.components.dialogs.RatingDialogue
import ai.prinolix.retake.android.providers.LocalPremiumProvider
import ai.prinolix.retake.android.screens.generate.models.GenerateAction
import ai.prinolix.retake.android.utils.rateOnPlayStore
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PostGenerationButtons(
    onAction: (GenerateAction) -> Unit,
    onSave: () -> Unit
) {
    val premium = LocalPremiumProvider.current
    val context = LocalContext.current
    // This scope is tied to this composable and times the thank-you snackbar, so leaving the
    // composition cancels the pending delay and its save step.
    val coroutineScope = rememberCoroutineScope()
    var showSaveSheet by remember { mutableStateOf(false) }
    var showRatingDialog by remember { mutableStateOf(false) }
    // The snackbar is drawn inside the Box so it can be aligned to the bottom, over the button
    // row.
    var showRatingSnack by remember { mutableStateOf(false) }

    Box {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = {
                    onAction(
                        GenerateAction.ShowRatingDialog { rated ->
                            if (rated) {
                                showRatingDialog = true
                            } else {
                                if (premium) onSave()
                                else showSaveSheet = true
                            }
                        }
                    )
                },
                modifier = Modifier
                    .height(54.dp)
                    .weight(1f),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.background,
                ),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
            ) {}
        }

        if (showRatingSnack) {
            ReshotSnackBar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 16.dp),
                message = stringResource(R.string.thanks_for_your_feedback)
            )
        }
    }
    // The sheet is drawn outside the Box, so it is not layered with the row; dismissing it only
    // clears the flag, so nothing is saved.
    if (showSaveSheet) {
        AdPreBottomSheet(
            onDismiss = { showSaveSheet = false },
            onActionDone = { onSave() },
            adSheetType = AdSheetType.Save
        )
    }

    if (showRatingDialog) {
        RatingDialogue(
            onDismiss = {
                onAction(
                    GenerateAction.SubmitRating(false) {
                        showRatingDialog = false
                        if (premium) onSave()
                        else showSaveSheet = true
                    }
                )
            },
            onClick = { ratingValue ->
                onAction(
                    GenerateAction.SubmitRating(true) {
                        showRatingDialog = false
                        showRatingSnack = true
                        // For example, after a submitted rating the snackbar stays up for 1500 ms,
                        // then hides and the save step runs, so the thanks appears before the
                        // sheet or the save.
                        coroutineScope.launch {
                            delay(1500)
                            showRatingSnack = false
                            if (premium) onSave()
                            else showSaveSheet = true
                        }
                    }
                )
                // A top rating sends the user on to the store listing
                if (ratingValue == 5) rateOnPlayStore(context)
            }
        )
    }
}
