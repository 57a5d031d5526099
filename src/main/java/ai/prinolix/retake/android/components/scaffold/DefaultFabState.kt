/*
 * Derives shown and hidden FAB states by copying the controller's current FAB state, so its
 * actions are kept and only the show flag changes.
 */
package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.providers.LocalScaffoldController
import androidx.compose.runtime.Composable

object DefaultFabState {
    val show: FabState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.fabState.copy(show = true)

    val hide: FabState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.fabState.copy(show = false)
}
