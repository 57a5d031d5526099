/*
 * Chooses the creation extras to pass to a ViewModel factory for a given store owner, callable
 * only from composable code.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelExtras {
    @Composable
    fun defaultExtras(
        viewModelStoreOwner: ViewModelStoreOwner
    ): CreationExtras {
        // Owners that do not implement HasDefaultViewModelProviderFactory get
        // CreationExtras.Empty, so the result is never null.
        val defaultExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }

        return defaultExtras
    }
}
