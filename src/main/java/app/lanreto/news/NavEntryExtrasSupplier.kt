/*
 * Returns the explicit extras producer's result when one is present. Otherwise it returns the lazy
 * owner's default extras, or CreationExtras.Empty if the owner has none.
 */
package app.lanreto.news

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class NavEntryExtrasSupplier(private val extrasProducer: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
