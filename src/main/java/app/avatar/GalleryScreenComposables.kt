/*
 * Holds reusable top-bar content, typed as a RowScope extension for use inside a caller's row,
 * that places a back button beside the screen title from string resource h1.
 */
package app.avatar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.components.layouts.VertCenteredRow
import app.components.topbar.BackButton
import app.components.topbar.ScreenName

object GalleryScreenComposables {
    val SelectedConfirmation: @Composable RowScope.() -> Unit = {
        VertCenteredRow {
            BackButton()

            ScreenName(stringResource(R.string.h1))
        }
    }
}
