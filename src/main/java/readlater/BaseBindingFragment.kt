package readlater

import androidx.fragment.app.Fragment

/**
 * Base of the read-later screen: the subclass binds its own layout and wires these steps from
 * onViewCreated; [onDispatchResume] runs on every resume.
 */
abstract class BaseBindingFragment : Fragment() {

    protected abstract fun setupViewModelsAndRefs()

    protected abstract fun setupViewModel()

    protected abstract fun setupAdapter()

    protected abstract fun observeBookmarkStates()

    open fun onDispatchResume() {}

    /** Whether this screen is still attached, so its lists keep following bookmark changes. */
    fun isActiveState(): Boolean = isAdded

    override fun onResume() {
        super.onResume()
        onDispatchResume()
    }
}
