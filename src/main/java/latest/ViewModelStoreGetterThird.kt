package latest

import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetterThird(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The store is read per call, not cached in this object.
     */
    override fun invoke(): ViewModelStore = a1_2.a(owner).viewModelStore
}
