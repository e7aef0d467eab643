/*
 * Returns the ViewModelStore of a lazily resolved owner, resolving that owner when the store is
 * first requested.
 */
package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

public class FragmentViewModelStoreLookup(
  public val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore = owner.value.viewModelStore
}
