package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.values.ValueParameterSet
import di.scope.ComponentCache
import extras.ExtrasParameterSet
import kotlin.reflect.KClass
import params.ParameterSet

class ScopedViewModelFactory(
    private val viewModelClass: KClass<out ViewModel>,
    private val scope: ComponentCache,
    private val parameters: ValueParameterSet?,
    private val parametersProvider: (() -> ParameterSet)?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        // Defers parametersProvider and these extras to scope until it needs them.
        val resolvedParameters = ExtrasParameterSet(parametersProvider, extras)
        // Looked up in scope by viewModelClass, not modelClass; the cast to T is unchecked.
        return scope.get(viewModelClass, parameters) { resolvedParameters } as T
    }
}
