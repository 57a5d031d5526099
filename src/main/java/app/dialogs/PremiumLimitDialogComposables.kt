/*
 * Supplies the premium limit dialog's button label as a RowScope composable lambda: a single text
 * in body1 style and the onSurface colour.
 */
package app.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R

object PremiumLimitDialogComposables {
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.premium_limit_button),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface
        )
    }
}
