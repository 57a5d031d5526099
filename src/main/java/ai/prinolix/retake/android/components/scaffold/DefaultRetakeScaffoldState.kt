/*
 * Builds preset scaffold states by copying the controller's current state and swapping in top bar
 * and FAB parts from the per-part defaults, which read that same state.
 */
package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.providers.LocalScaffoldController
import androidx.compose.runtime.Composable

object DefaultRetakeScaffoldState {

    /**
     * The bottom bar keeps its current visibility here, as in showFab.
     */
    val showTopBar: RetakeScaffoldState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.copy(
            topBarState = DefaultTopBarState.show,
            fabState = DefaultFabState.hide,
        )

    val showFab: RetakeScaffoldState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.copy(
            topBarState = DefaultTopBarState.hide,
            fabState = DefaultFabState.show,
        )

    val hideAll: RetakeScaffoldState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.copy(
            topBarState = DefaultTopBarState.hide,
            fabState = DefaultFabState.hide,
            bottomBarState = DefaultBottomBarState.hide,
        )

    /**
     * Unlike hideAll, this leaves the bottom bar untouched, so reading showAll after hideAll keeps
     * the bottom bar hidden.
     */
    val showAll: RetakeScaffoldState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.copy(
            topBarState = DefaultTopBarState.show,
            fabState = DefaultFabState.show,
        )
}
