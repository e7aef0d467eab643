/*
 * Wraps a fragment as a function that returns that same instance on every call.
 */
package latest

import androidx.fragment.app.Fragment

class FragmentGetterAlt(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
