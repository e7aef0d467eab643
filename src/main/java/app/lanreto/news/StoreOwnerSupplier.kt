/*
 * Delegates to the given owner producer on every call and adds no caching.
 */
package app.lanreto.news

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
