package detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the owner behind the lazy delegate.
 */
class ViewModelStoreProviderC(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    // The owner is taken from the lazy delegate before its store is read.
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
