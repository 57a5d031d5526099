/*
 * Defines the save screen's scaffold configuration through a composable getter that builds a new
 * state with the default top bar shown and the floating action button hidden.
 */
package ai.prinolix.retake.android.screens.save

import ai.prinolix.retake.android.components.scaffold.DefaultFabState
import ai.prinolix.retake.android.components.scaffold.DefaultTopBarState
import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import androidx.compose.runtime.Composable

val SaveScaffoldState: RetakeScaffoldState
    @Composable
    get() {
        return RetakeScaffoldState(
            topBarState = DefaultTopBarState.show,
            fabState = DefaultFabState.hide
        )
    }
