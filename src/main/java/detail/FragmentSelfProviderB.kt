/*
 * A function object that always returns the fragment it was built with.
 */
package detail

import androidx.fragment.app.Fragment

class FragmentSelfProviderB(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
