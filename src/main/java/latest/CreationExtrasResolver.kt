/*
 * Supplies CreationExtras in order of preference: the explicit getter's result when it is
 * non-null, then the owner's default extras, and otherwise the empty set.
 */
package latest

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasResolver(
    private val getter: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        getter?.invoke()?.let { return it }
        // The lazy owner is resolved here only when the getter gave nothing.
        val resolved = owner.value
        return if (resolved is HasDefaultViewModelProviderFactory) {
            resolved.defaultViewModelCreationExtras
        } else {
            // An owner without a default factory yields empty extras rather than an error.
            CreationExtras.Empty
        }
    }
}
