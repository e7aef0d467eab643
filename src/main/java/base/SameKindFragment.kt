package base

import androidx.fragment.app.Fragment

/**
 * A screen that is not stacked on top of a screen of its own kind: FragmentNavigator.addFragment
 * keeps (or, forced, replaces) the last fragment when [isSameKind] matches it.
 */
interface SameKindFragment {
    fun isSameKind(other: Fragment): Boolean = other.javaClass == javaClass
}
