/*
 * Wraps a RetakeScaffoldState in Compose state and exposes it read-only, while setMutableState
 * replaces the whole value, which recomposes readers of state.
 */
package app.providers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import scaffold.RetakeScaffoldState

@Stable
class ScaffoldStateHolder {
    private val mutableState: MutableState<RetakeScaffoldState> =
        mutableStateOf(RetakeScaffoldState())
    val state: State<RetakeScaffoldState> = mutableState

    fun setMutableState(scaffoldState: RetakeScaffoldState) {
        mutableState.value = scaffoldState
    }
}
