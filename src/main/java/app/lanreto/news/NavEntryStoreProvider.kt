/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving the owner on the first call.
 */
package app.lanreto.news

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NavEntryStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
