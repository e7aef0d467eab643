/*
 * Chooses the ViewModelProvider.Factory for a ViewModel lookup. It takes the lazily resolved
 * owner's default factory when the owner offers one, otherwise the fragment's default factory.
 */
package detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProviderA(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's default factory over the fragment's.
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            // An owner that only implements ViewModelStoreOwner has no default factory, so the
            // fragment's factory is used instead.
            fragment.defaultViewModelProviderFactory
        }
    }
}
