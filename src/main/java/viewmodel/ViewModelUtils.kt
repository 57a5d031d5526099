/*
 * Gets a ViewModel of the given class from a ViewModelStore, creating it on first request through
 * a Koin factory that resolves it in the given scope with the qualifier and parameters.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

object ViewModelUtils {
    fun <T : ViewModel> createViewModel(
        vmClass: KClass<T>,
        viewModelStore: ViewModelStore,
        key: String? = null,
        extras: CreationExtras,
        valueHolder: Qualifier? = null,
        scope: Scope,
        parametersProvider: ParametersDefinition? = null,
    ): T {
        val javaClass = vmClass.java
        val factory = KoinViewModelFactory(
            vmClass,
            scope,
            valueHolder,
            parametersProvider,
        )
        val provider = ViewModelProvider(viewModelStore, factory, extras)
        // With a qualifier, the store key is its value plus an underscore and key, so "q" and "a"
        // give "q_a". Otherwise the raw key is used, or the provider's default class-based key
        // when both are null.
        return when {
            valueHolder != null -> provider[valueHolder.value + (key?.let { "_$it" } ?: ""), javaClass]
            key != null -> provider[key, javaClass]
            else -> provider[javaClass]
        }
    }
}
