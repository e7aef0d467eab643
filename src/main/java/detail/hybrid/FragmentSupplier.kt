/*
 * Returns the same wrapped fragment on every call, as a supplier function.
 */
package detail.hybrid

import androidx.fragment.app.Fragment

public class FragmentSupplier(
  public val fragment: Fragment,
) : () -> Fragment {
  public override operator fun invoke(): Fragment = fragment
}
