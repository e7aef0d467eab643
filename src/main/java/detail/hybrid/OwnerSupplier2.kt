/*
 * Delegates each invoke to the wrapped supplier, with no caching of the owner it returns.
 */
package detail.hybrid

import androidx.lifecycle.ViewModelStoreOwner

public class OwnerSupplier2(
  public val supplier: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
  public override operator fun invoke(): ViewModelStoreOwner = supplier()
}
