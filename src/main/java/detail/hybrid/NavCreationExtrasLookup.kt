/*
 * Resolves CreationExtras for a ViewModel whose store owner is supplied lazily, choosing in order
 * the producer's extras, the owner's default extras, or CreationExtras.Empty.
 */
package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import androidx.lifecycle.viewmodel.CreationExtras

public class NavCreationExtrasLookup(
  public val extrasProducer: (() -> CreationExtras)?,
  public val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  public override operator fun invoke(): CreationExtras {
    extrasProducer?.invoke()?.let { return it }
    // Reading value resolves the lazy owner at this point, only once extras are requested.
    val storeOwner = owner.value
    // An owner without a default factory has no default extras, so the empty set is used.
    return (if (storeOwner is HasDefaultViewModelProviderFactory) {
      storeOwner.defaultViewModelCreationExtras
    } else {
      CreationExtras.Empty
    })
  }
}
