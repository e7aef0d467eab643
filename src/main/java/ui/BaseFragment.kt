package ui

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Base of the app's screens as fragments: [onInit] runs once the fragment is created, before its
 * view.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
    }

    open fun onInit() {}

    /** Called by a tab host when this screen's tab is tapped while already selected. */
    open fun onTabReselected() {}

    /** Called by a tab host when this screen's section comes into view, for analytics. */
    open fun trackSectionViewed() {}
}
