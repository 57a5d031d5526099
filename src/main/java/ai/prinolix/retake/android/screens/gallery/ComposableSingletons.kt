/*
 * Holds the gallery screen's top bar content as shared composable lambdas, where lambda2 takes a
 * feature-name list and places lambda1 inside a VertCenteredRow.
 */
package ai.prinolix.retake.android.screens.gallery

import ai.prinolix.retake.R
import ai.prinolix.retake.android.components.layouts.VertCenteredRow
import ai.prinolix.retake.android.components.topbar.components.BackButton
import ai.prinolix.retake.android.components.topbar.components.ScreenName
import ai.prinolix.retake.android.usecases.default_feature.DefaultFeatureName
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The title is read with stringResource, which only works inside a composition, so this lambda
 * must be Composable and follows the device locale.
 */
@JvmField
internal val lambda1: @Composable RowScope.() -> Unit = {
    BackButton()
    ScreenName(stringResource(R.string.select_portrait))
}

// Top bar content: back button followed by the screen title
@JvmField
internal val lambda2: @Composable RowScope.(List<DefaultFeatureName>) -> Unit = {
    VertCenteredRow(content = lambda1)
}
