package app.newsfeed

import ui.BaseFragment

/**
 * Base of the news feed tabs: the tab builds its view models, its list adapter and its observers,
 * is told each time it comes back to the front, and can bring its list back to the top.
 */
abstract class NewsfeedBaseFragment : BaseFragment() {

    abstract fun initViewModels()

    abstract fun setupViewModel()

    abstract fun observeViewModels()

    abstract fun setupAdapter()

    abstract fun onDispatchResume()

    abstract fun scrollToTop()

    override fun onResume() {
        super.onResume()
        onDispatchResume()
    }
}
