package ai.prinolix.retake.android.vm

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Base of the screens' view models: a screen reads [state] and sends its actions to [onAction].
 */
abstract class Vm<S : State, A : Action> : ViewModel() {
    abstract val state: StateFlow<S>

    abstract fun onAction(action: A)

    protected fun <T> MutableStateFlow<T>.setState(block: T.() -> T) = update { it.block() }
}
