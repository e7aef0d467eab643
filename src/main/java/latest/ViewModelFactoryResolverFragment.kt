/*
 * Chooses the view model factory by taking the owner's default factory when the owner provides one
 * and falling back to the fragment's own default factory otherwise.
 */
package latest

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryResolverFragment(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner, which creates it if this is the first access.
        val resolved = owner.value
        return if (resolved is HasDefaultViewModelProviderFactory) {
            resolved.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
