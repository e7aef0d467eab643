/*
 * Yields the view model store of a lazy owner, resolving that owner on first use and reusing it
 * after.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

class OwnerViewModelStore2(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
