/*
 * Shows a modal bottom sheet that asks the user to pick a gender and reports the choice as a
 * Prompt.Args.Gender value. SelectGenderBottomSheet builds the sheet with a centred title and two
 * GenderItem pills, and each pill's tap maps to one enum constant passed to onOptionSelect.
 * Closing the sheet by outside tap, back or swipe goes to onDismiss instead. The sheet keeps no
 * selection of its own, so hiding it after a choice is up to the caller.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.headshot.entities.Prompt
import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.modifiers.noRippleClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun SelectGenderBottomSheet(
    onDismiss: () -> Unit = {},
    onOptionSelect: (Prompt.Args.Gender) -> Unit = {},
) {
    // The sheet state is remembered across recompositions, so drag position and visibility survive
    // while this composable stays in the composition.
    val state = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = state,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Text(
            stringResource(R.string.choose_gender),
            Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall
        )
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp, horizontal = 16.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(17.dp)
        ) {
            // Labels come from string resources, but the emitted value is a fixed enum constant,
            // so translations never change what onOptionSelect receives.
            GenderItem(stringResource(R.string.female)) {
                onOptionSelect(Prompt.Args.Gender.Female)
            }
            GenderItem(stringResource(R.string.male)) {
                onOptionSelect(Prompt.Args.Gender.Male)
            }
        }
    }
}

/**
 * A full-width, pill-shaped option row. The selected flag only switches the fill colour, and
 * tapping calls onClick without changing any state here.
 */
@Composable
fun GenderItem(
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    // Padding comes last in the modifier chain, so the 20dp vertical space lies inside the border,
    // background and tap area. This makes the whole pill clickable rather than just the text.
    Text(
        text, Modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(100.dp))
            .noRippleClickable { onClick() }
            .background(Color(if (selected) 0x4DB68B4D else 0xB68B4D), RoundedCornerShape(100.dp))
            .padding(vertical = 20.dp),
        color = MaterialTheme.colorScheme.primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelLarge
    )
}
