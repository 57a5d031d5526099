package app.generate.parts

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.DiStrings

/**
 * Held in an object so every composition reuses one lambda instance; the label is cut off after
 * five lines.
 */
object PromptItemSingletons {
    val promptItemLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(DiStrings.prompt_item_label),
            color = MaterialTheme.colors.v(),
            style = MaterialTheme.typography.h(),
            maxLines = 5
        )
    }
}
