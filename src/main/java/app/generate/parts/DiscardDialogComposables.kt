/*
 * Holds the label content for a discard button: the discard string in button typography, colored
 * onPrimary to sit on a primary background.
 */
package app.generate.parts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object DiscardDialogComposables {

    /**
     * The RowScope receiver matches a Material button's content slot, so it can be passed there
     * directly.
     */
    val contentLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.discard),
            color = MaterialTheme.colors.onPrimary,
            style = MaterialTheme.typography.button
        )
    }
}
