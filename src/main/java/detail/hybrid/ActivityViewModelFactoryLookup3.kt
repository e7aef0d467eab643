/*
 * Returns the host activity's default ViewModelProvider.Factory on each call, and throws
 * IllegalStateException while the fragment has no activity.
 */
package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelFactoryLookup3(
  public val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
  public override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
