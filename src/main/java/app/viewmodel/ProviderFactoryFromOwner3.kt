/*
 * Selects a view model factory: the lazy owner's default factory when it has one, else the
 * fragment's.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ProviderFactoryFromOwner3(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast yields null for owners that do not implement
        // HasDefaultViewModelProviderFactory.
        val factoryFromOwner = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        if (factoryFromOwner != null) {
            return factoryFromOwner
        }
        // Fallback for owners without a default factory, for example a store-only owner.
        return fragment.defaultViewModelProviderFactory
    }
}
