/*
 * Holds one shared composable lambda that draws the prompt item label, capped at five lines.
 */
package app.generate.parts

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object PromptItemSingletons {
    /**
     * The colors and typography are read from MaterialTheme each time the lambda is composed.
     */
    val promptItemLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.prompt_item_label),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body2,
            maxLines = 5
        )
    }
}
