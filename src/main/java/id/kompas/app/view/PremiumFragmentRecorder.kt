/*
 * For each fragment received, first resets the interaction scroll position to 0, then records the
 * fragment in the activity under its runtime simple class name.
 */
package id.kompas.app.view

import androidx.fragment.app.Fragment

class PremiumFragmentRecorder(private val activity: BaseActivity) : (Fragment) -> Unit {
    override fun invoke(premium: Fragment) {
        recordPremiumFragment(premium)
    }

    fun recordPremiumFragment(premium: Fragment) {
        activity._viewModelInteraction.setScrollPosition(0)
        val fragmentName = premium.javaClass.simpleName
        activity.recordFragmentName(premium, fragmentName)
    }
}
