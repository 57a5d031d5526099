/*
 * Keeps the Settings screen's composable lambdas as single shared instances, so they are not
 * rebuilt on each recomposition. The top-bar row content is defined once and reused inside a
 * vertically centred row, while the box-scoped lambda shows SettingsContent.
 */
package ai.prinolix.retake.android.screens.settings

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.topbar.components.BackButton
import ai.prinolix.retake.android.components.topbar.components.ScreenName
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object `ComposableSingletons$SettingsScreenKt` {

    // Top bar content: back button followed by the screen title
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        BackButton()
        ScreenName(stringResource(R.string.settings))
    }

    /**
     * Wrapping lambda-1 keeps the back button and title vertically aligned with each other.
     */
    internal val `lambda-2`: @Composable RowScope.(List<DefaultFeatureName>) -> Unit = {
        VertCenteredRow {
            `lambda-1`()
        }
    }

    internal val `lambda-3`: @Composable BoxScope.() -> Unit = {
        SettingsContent()
    }
}
