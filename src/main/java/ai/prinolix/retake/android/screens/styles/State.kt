/*
 * Builds the styles screen scaffold with the default top bar shown and the floating button
 * visible. Because it is a composable getter, each read creates a new instance.
 */
package ai.prinolix.retake.android.screens.styles

import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.FabState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import androidx.compose.runtime.Composable

val StylesScaffoldState: RetakeScaffoldState
    @Composable get() = RetakeScaffoldState(
        topBarState = DefaultTopBarState.show,
        fabState = FabState(isFloatingButtonVisible = true)
    )
