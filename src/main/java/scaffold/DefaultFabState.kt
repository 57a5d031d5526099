// Kotlin source of the decompiled DefaultFabState.java beside it: its callers read these as
// composable properties, which a Java class can't declare.
package scaffold

import androidx.compose.runtime.Composable
import app.providers.ScaffoldStateLocal

object DefaultFabState {
    val hide: FabState
        @Composable get() = ScaffoldStateLocal.current.state.value.fabState.copy(show = false)
}
