package latest

import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreGetter(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reads the store on every call rather than caching it here.
     */
    override fun invoke(): ViewModelStore {
        return a1_2.a(owner).viewModelStore
    }
}
