/*
 * Returns the host activity's ViewModelStore, so ViewModels stored there are scoped to the
 * activity, not this fragment.
 */
package detail.hybrid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityViewModelStoreLookup2(
  public val fragment: Fragment,
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
