/*
 * Chooses a ViewModel factory: the lazily resolved owner's default factory when it provides one,
 * otherwise the fragment's own default factory.
 */
package app.lanreto.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class NavEntryFactoryProvider(private val fragment: Fragment, private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The first access resolves the lazy owner, and later calls reuse it.
        val parentEntry = lazy.value
        return (parentEntry as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
