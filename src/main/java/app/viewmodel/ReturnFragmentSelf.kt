/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package app.viewmodel

import androidx.fragment.app.Fragment

class ReturnFragmentSelf(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
