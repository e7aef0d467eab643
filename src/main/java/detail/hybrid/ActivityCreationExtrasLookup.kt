/*
 * Supplies CreationExtras, taking the producer's result when one is given and otherwise the host
 * activity's defaults.
 */
package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityCreationExtrasLookup(
  public val extrasProducer: (() -> CreationExtras)?,
  public val fragment: Fragment,
) : () -> CreationExtras {
  public override operator fun invoke(): CreationExtras {
    extrasProducer?.invoke()?.let { return it }
    // requireActivity throws IllegalStateException if the fragment has no activity yet.
    return (fragment.requireActivity().defaultViewModelCreationExtras)
  }
}
