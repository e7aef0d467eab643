/*
 * Hands out the lazy owner's ViewModelStore; the owner is resolved when first invoked.
 */
package app.lanreto.news

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NavEntryStoreSupplier(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
