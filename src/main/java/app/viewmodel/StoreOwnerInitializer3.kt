/*
 * Calls the wrapped owner producer afresh at each invoke, caching nothing.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerInitializer3(
    private val producer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer.invoke()
}
