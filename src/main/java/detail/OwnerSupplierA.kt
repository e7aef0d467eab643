/*
 * Wraps an owner-producing function, and each call runs the producer again without caching.
 */
package detail

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplierA(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
