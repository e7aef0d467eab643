/*
 * Passes each fragment it receives to the activity together with the fragment's runtime simple
 * class name, via recordFragmentName.
 */
package id.kompas.app.view

import androidx.fragment.app.Fragment

class FragmentNameRecorder(private val activity: BaseActivity) : (Fragment) -> Unit {
    override fun invoke(lanreto: Fragment) {
        recordFragment(lanreto)
    }

    fun recordFragment(lanreto: Fragment) {
        val fragmentName = lanreto.javaClass.simpleName
        activity.recordFragmentName(lanreto, fragmentName)
    }
}
