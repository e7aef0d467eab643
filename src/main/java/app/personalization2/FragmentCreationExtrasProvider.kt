/*
 * Builds a CreationExtras producer. An explicit producer wins; otherwise the owner is resolved and
 * its default extras are used if it has a default factory, else CreationExtras.Empty.
 */
package app.personalization2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun FragmentCreationExtrasProvider(
    extrasProducer: (() -> CreationExtras)?,
    owner: Lazy<ViewModelStoreOwner>
): () -> CreationExtras = {
    extrasProducer?.invoke()
        ?: (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
