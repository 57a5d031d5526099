/*
 * Holds a reusable composable that shows the localized go-to-settings label in the theme's
 * onPrimary color and bodyMedium style.
 */
package ai.prinolix.retake.android.screens.gallery.parts

import ai.prinolix.retake.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object GrantPermissionPartComposables {
    /**
     * Its RowScope receiver lets it fill any Row-scoped content slot directly.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.go_to_settings),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
