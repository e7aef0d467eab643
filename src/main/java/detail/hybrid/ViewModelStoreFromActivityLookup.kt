package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Reads the store at call time, so the lazy owner is not touched at construction.
 */
public class ViewModelStoreFromActivityLookup(
  public val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
  // Fragment.a resolves the owner held by the lazy delegate
  public override operator fun invoke(): ViewModelStore = owner.value.viewModelStore
}
