/*
 * Yields the captured fragment unchanged every time it is called.
 */
package app.viewmodel

import androidx.fragment.app.Fragment

class ReturnFragmentSelf6(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
