/*
 * Holds the history screen's top bar content as composable lambdas in an object, so the same
 * instances are reused.
 */
package ai.prinolix.retake.android.screens.history

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.topbar.components.CrossButton
import ai.prinolix.retake.android.components.topbar.components.ScreenName
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object `ComposableSingletons$HistoryScreenKt` {
    // Top bar row content: close button followed by the screen title
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        CrossButton()
        ScreenName(stringResource(R.string.history))
    }

    /**
     * The list argument is never read; this only wraps lambda_1 in a VertCenteredRow, and because
     * lambda_1 is a var, reassigning it changes what this renders.
     */
    internal var lambda_2: @Composable RowScope.(List<DefaultFeatureName>) -> Unit = {
        VertCenteredRow(content = lambda_1)
    }
}
