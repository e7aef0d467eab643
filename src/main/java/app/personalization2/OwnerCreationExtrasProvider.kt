/*
 * Returns a lambda that takes the given extras producer's result when there is one. Without it,
 * the lambda falls back to the lazy owner's default extras, then to CreationExtras.Empty.
 */
package app.personalization2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun OwnerCreationExtrasProvider(
    extrasProducer: (() -> CreationExtras)?,
    owner: Lazy<ViewModelStoreOwner>
): () -> CreationExtras = {
    extrasProducer?.invoke()
        ?: (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
