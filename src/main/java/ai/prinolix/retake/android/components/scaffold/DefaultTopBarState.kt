/*
 * Derives shown and hidden top bar states by copying the controller's current top bar state, so
 * only its show flag differs from the current value.
 */
package ai.prinolix.retake.android.components.scaffold

import ai.prinolix.retake.android.providers.LocalScaffoldController
import androidx.compose.runtime.Composable

object DefaultTopBarState {
    val show: TopBarState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.topBarState.copy(show = true)

    val hide: TopBarState
        @Composable get() = LocalScaffoldController.current.retakeScaffoldState.value.topBarState.copy(show = false)
}
