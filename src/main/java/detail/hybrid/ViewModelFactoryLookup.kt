/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved store owner, using the owner's
 * default factory when it has one and otherwise the fragment's own default factory.
 */
package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

public class ViewModelFactoryLookup(
  public val fragment: Fragment,
  public val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
  public override operator fun invoke(): ViewModelProvider.Factory {
    // Reading value resolves the lazy owner on first use.
    val storeOwner = owner.value
    return (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
        fragment.defaultViewModelProviderFactory
  }
}
