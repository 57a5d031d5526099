/*
 * Holds the scaffold state as Compose snapshot state, so composables that read retakeScaffoldState
 * recompose after updateState.
 */
package ai.prinolix.retake.android.providers

import ai.prinolix.retake.android.components.scaffold.RetakeScaffoldState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class ScaffoldController {

    private val _retakeScaffoldState = mutableStateOf(
        RetakeScaffoldState()
    )

    val retakeScaffoldState: State<RetakeScaffoldState> = _retakeScaffoldState

    fun updateState(scaffoldState: RetakeScaffoldState) {
        // Replaces the whole state at once; an equal value triggers no recomposition under the
        // default structural equality policy.
        _retakeScaffoldState.value = scaffoldState
    }
}
