/*
 * Holds the settings screen's composable lambdas as vals on an object, so every use passes the
 * same instances. copyContent lays out rowContent, a back button and the localized settings title,
 * in a VertCenteredRow.
 */
package app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.components.layouts.VertCenteredRow
import app.components.topbar.BackButton
import app.components.topbar.ScreenName
import ui.padding.RetakeScaffoldScope
import ui.padding.VertCenteredRowScope

object SettingsScreenLambdas {
    val rowContent: @Composable VertCenteredRowScope.() -> Unit = {
        BackButton()
        ScreenName(stringResource(R.string.settings))
    }

    val copyContent: @Composable VertCenteredRowScope.() -> Unit = {
        VertCenteredRow(content = rowContent)
    }

    val scaffoldContent: @Composable RetakeScaffoldScope.() -> Unit = {
        SettingsContent()
    }
}
