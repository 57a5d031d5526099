// Kotlin source of the decompiled DefaultBottomBarState.java beside it: its callers read these as
// composable properties, which a Java class can't declare.
package scaffold

import androidx.compose.runtime.Composable
import app.providers.ScaffoldStateLocal

object DefaultBottomBarState {
    val hide: BottomBarState
        @Composable get() = ScaffoldStateLocal.current.state.value.bottomBarState.copy(show = false)
}
