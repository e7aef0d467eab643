/*
 * Function object that returns the same fragment instance on every call.
 */
package app.lanreto.news

import androidx.fragment.app.Fragment

class HostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
