/*
 * Returns the lazy owner's default ViewModel factory if it implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's default factory. The owner is
 * resolved on the first call.
 */
package app.lanreto.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class NavEntryFactorySupplier(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
