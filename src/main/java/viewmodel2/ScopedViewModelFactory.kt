/*
 * Creates Android ViewModels by resolving viewModelClass from a Koin scope, using the held
 * qualifier and parameters that combine the optional provider with the creation extras.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.AndroidParametersHolder
import kotlin.reflect.KClass

class ScopedViewModelFactory(
    private val viewModelClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val parameters: Qualifier?,
    private val parametersProvider: (() -> ParametersHolder)?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        val resolvedParameters = AndroidParametersHolder(parametersProvider, extras)
        // The instance comes from viewModelClass rather than modelClass and is cast to T without a
        // check.
        return scope.get(viewModelClass, parameters) { resolvedParameters } as T
    }
}
