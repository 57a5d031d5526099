/*
 * Supplies the save screen's top bar as composable RowScope lambdas that a caller's row invokes
 * directly.
 */
package app.compose.save

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.components.layouts.VertCenteredRow
import app.components.topbar.BackButton
import app.components.topbar.HomeButton
import app.components.topbar.ScreenName

object SaveScreenComposables {
    /**
     * Title slot, which topBarActions wraps in a vertically centered row.
     */
    val title: @Composable RowScope.() -> Unit = { ScreenName(stringResource(R.string.save_screen_title)) }

    /**
     * Emits the back button, the centered title, then the home button, in that left-to-right order
     * within the caller's row.
     */
    val topBarActions: @Composable RowScope.() -> Unit = { BackButton()


        VertCenteredRow(
            content = title,
        )


        HomeButton()
    }
}
