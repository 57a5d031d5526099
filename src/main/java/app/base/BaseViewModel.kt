package app.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the screens' view models: a screen reads [state] and sends its actions to [onAction].
 * A view model handles them by overriding [onAction] or [handleAction].
 */
abstract class BaseViewModel<S, A> : ViewModel() {
    abstract val state: StateFlow<S>

    open fun onAction(action: A) = handleAction(action)

    open fun handleAction(action: A) {}
}
