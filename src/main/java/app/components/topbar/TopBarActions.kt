package app.components.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.components.layouts.VertCenteredRow
import app.providers.PremiumLocal

/**
 * Home's top bar: the title on the left, the PRO button (free users only) and the settings icon on the right.
 */
val homeTopBarActions: @Composable RowScope.() -> Unit = {
    TopBarTitle()
    VertCenteredRow {
        if (PremiumLocal.current.not()) ProButton()
        SettingsIcon()
    }
}
