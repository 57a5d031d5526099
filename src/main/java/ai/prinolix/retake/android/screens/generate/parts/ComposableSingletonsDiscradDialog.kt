/*
 * Supplies the two answer labels of the discard dialog as composable row content, held in object
 * fields that are created once and reused.
 */
package ai.prinolix.retake.android.screens.generate.parts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ai.prinolix.retake.R

internal object `ComposableSingletons$DiscradDialogKt` {
    /**
     * The "no" label is tinted onSurface, so it reads against a surface-colored background.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.no),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * The "yes" label uses inverseOnSurface, so its button must be filled with the theme's inverse
     * surface for the text to stay readable.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.yes),
            color = MaterialTheme.colorScheme.inverseOnSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
