/*
 * Sets this screen's scaffold so the top bar is shown and the floating action button is hidden.
 */
package ai.prinolix.retake.android.screens.history

import ai.prinolix.retake.android.components.scaffold.DefaultFabState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import androidx.compose.runtime.Composable

val GenerateScaffoldState: RetakeScaffoldState
    /**
     * The getter is composable, so each read builds a new RetakeScaffoldState.
     */
    @Composable get() = RetakeScaffoldState(
        topBarState = DefaultTopBarState.show,
        bottomBarState = DefaultFabState.hide
    )
