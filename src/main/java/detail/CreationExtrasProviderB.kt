/*
 * Supplies CreationExtras for a ViewModel lookup. The producer's extras come first, then the
 * lazily resolved owner's default extras, then empty extras.
 */
package detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderB(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // This is null only when no producer was given. The lazy owner is resolved after this
        // check, so a supplied producer never forces it.
        val extras = extrasProducer?.invoke()
        if (extras != null) return extras
        // Falls back to the owner's defaults, then to empty extras.
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
