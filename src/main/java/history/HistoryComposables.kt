/*
 * Holds the history screen's top bar content: a close button followed by the localized screen
 * title.
 */
package history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ai.prinolix.retake.android.R
import app.components.layouts.VertCenteredRow
import app.components.topbar.CrossButton
import app.components.topbar.ScreenName

internal object HistoryComposables {
    val titleRow: @Composable RowScope.() -> Unit = {
        CrossButton()
        ScreenName(text = stringResource(id = R.string.history))
    }

    val topBarActions: @Composable RowScope.() -> Unit = {
        VertCenteredRow {
            // Wrapping the title row here keeps its items vertically centered within the actions
            // slot.
            titleRow()
        }
    }
}
