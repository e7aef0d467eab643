/*
 * Picks creation extras in this order: the explicit producer, then the lazily resolved owner's
 * defaults if it offers them, else CreationExtras.Empty, so it never yields null.
 */
package app.lanreto.news

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class NavEntryExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
