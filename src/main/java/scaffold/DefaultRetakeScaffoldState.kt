// Kotlin source of the decompiled DefaultRetakeScaffoldState.java beside it: its callers read
// these as composable properties, which a Java class can't declare.
package scaffold

import androidx.compose.runtime.Composable
import app.providers.ScaffoldStateLocal

object DefaultRetakeScaffoldState {
    val hideAll: RetakeScaffoldState
        @Composable get() = ScaffoldStateLocal.current.state.value.copy(
            topBarState = DefaultTopBarState.hide,
            fabState = DefaultFabState.hide,
            bottomBarState = DefaultBottomBarState.hide,
        )

    val showTopBar: RetakeScaffoldState
        @Composable get() = ScaffoldStateLocal.current.state.value.copy(
            topBarState = DefaultTopBarState.show,
            fabState = DefaultFabState.hide,
        )
}
