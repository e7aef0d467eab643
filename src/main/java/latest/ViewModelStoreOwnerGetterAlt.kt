/*
 * Casts whatever the getter returns to ViewModelStoreOwner, so any other value throws
 * ClassCastException.
 */
package latest

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerGetterAlt(
    private val getter: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = getter() as ViewModelStoreOwner
}
