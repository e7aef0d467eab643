package detail.hybrid

import androidx.fragment.app.a1_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Reads the store at call time, so the lazy owner is not touched at construction.
 */
public class ViewModelStoreFromActivityLookup(
  public val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
  // a1_2.a resolves the owner held by the lazy delegate
  public override operator fun invoke(): ViewModelStore = a1_2.a(owner).viewModelStore
}
