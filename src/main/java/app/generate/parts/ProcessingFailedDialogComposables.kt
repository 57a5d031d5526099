/*
 * Holds the try-again label for a button in the processing-failed dialog, shown in button
 * typography and colored onPrimary.
 */
package app.generate.parts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object ProcessingFailedDialogComposables {

    /**
     * The RowScope receiver fits a Material button's content slot.
     */
    val contentLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.try_again),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.button
        )
    }
}
