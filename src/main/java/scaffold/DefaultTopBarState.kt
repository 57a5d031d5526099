// Kotlin source of the decompiled DefaultTopBarState.java beside it: its callers read these as
// composable properties, which a Java class can't declare.
package scaffold

import androidx.compose.runtime.Composable
import app.providers.ScaffoldStateLocal

object DefaultTopBarState {
    val show: TopBarState
        @Composable get() = ScaffoldStateLocal.current.state.value.topBarState.copy(show = true)

    val hide: TopBarState
        @Composable get() = ScaffoldStateLocal.current.state.value.topBarState.copy(show = false)
}
