/*
 * Renders the gallery screen: a row of pills at the top, the selected gallery view filling the
 * remaining height, face and gender detection overlays near the bottom, and an optional
 * instructions dialog. Every user input leaves as a GalleryAction through onAction. The only local
 * state is whether the dialog is shown. Opening the dialog also goes through onAction: the action
 * carries a callback, and the handler decides whether to call it.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.retake.android.screens.gallery.models.GalleryAction
import ai.prinolix.retake.android.screens.gallery.parts.FaceDetection
import ai.prinolix.retake.android.screens.gallery.parts.GalleryScreenType
import ai.prinolix.retake.android.screens.gallery.parts.GenderDetection
import ai.prinolix.retake.android.screens.gallery.parts.InstructionsDialog
import ai.prinolix.retake.android.screens.gallery.parts.TopBarPills
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import kotlinx.collections.immutable.toImmutableList

@Composable
fun GalleryContent(
    state: GalleryState,
    onAction: (GalleryAction) -> Unit
) {
    // Albums are requested on every resume, not only on first composition, so coming back to the
    // screen reloads them.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onAction(GalleryAction.GetAlbums)
    }

    Box(
        Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        // The flag lives in the composition via remember, not in GalleryState, so it is lost when
        // this Box leaves the composition.
        val showInstructionsDialog = remember { mutableStateOf(false) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Top Bar - Gallery Navigation Menu
            TopBarPills(
                items = state.galleryTypes.toImmutableList(),
                selectedPillType = state.selectedPillType,
                onClick = { onAction(GalleryAction.SelectPill(it)) }
            )

            // Only a positive result opens the instructions dialog
            GalleryScreenType(
                state,
                Modifier.weight(1f),
                onAction, { onAction(GalleryAction.InstructionDialog { if (it) showInstructionsDialog.value = it }) }
            )
        }

        // Both overlays use the same alignment and bottom padding, so they take the same spot;
        // GenderDetection is drawn later and sits on top where they overlap.
        FaceDetection(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
            faceUiState = state.faceDetectionState,
            onClickInfo = { onAction(GalleryAction.InstructionDialog { showInstructionsDialog.value = true }) }
        )
        GenderDetection(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
            genderUiState = state.genderDetectionState
        )

        // The dialog stays open until its onDismiss clears the flag.
        if (showInstructionsDialog.value) {
            InstructionsDialog(
                onDismiss = { showInstructionsDialog.value = false }
            )
        }
    }
}
