/*
 * Derives shown and hidden bottom bar states by copying the controller's current bottom bar state;
 * being composable, each getter can be read only during composition.
 */
package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.providers.LocalScaffoldController
import androidx.compose.runtime.Composable

object DefaultBottomBarState {
    val show: BottomBarState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.bottomBarState.copy(show = true)

    val hide: BottomBarState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.bottomBarState.copy(show = false)
}
