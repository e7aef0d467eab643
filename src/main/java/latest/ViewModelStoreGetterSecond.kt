package latest

import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetterSecond(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Looks up the store on every call instead of keeping one.
     */
    override fun invoke(): ViewModelStore = a1_2.a(owner).viewModelStore
}
