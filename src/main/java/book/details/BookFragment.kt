/*
 * Hosts a two-tab book screen where a toolbar with scrollable tabs drives a view pager holding a
 * landing tab and a my-books tab. onCreateView inflates the binding, then onViewCreated builds the
 * toolbar, attaches the adapter and subscribes to the activity-scoped refresh signal. When the
 * signal arrives, the tab the pager is currently showing is restarted through its onStarted hook.
 */
package book.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.ScrollableTabsPager
import app.ui.TabWidthMode
import app.ui.binding.FragmentBookBinding
import app.ui3.setScreen
import app.util.findBaseActivityFromFragment
import hometoolbar.HomeToolbar
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import news.tabs.SimpleFragmentAdapter
import ui.base.BaseResultFragment

class BookFragment : BaseResultFragment() {

    private lateinit var binding: FragmentBookBinding
    val viewModel: UserInteractionViewModel by activityViewModels()
    private lateinit var pagerAdapter: SimpleFragmentAdapter

    override fun onResumed() {
    }

    /**
     * Looks up the fragment at the pager's current position and calls onStarted only if it is a
     * BaseResultFragment attached to its host; runCatching swallows any exception thrown there.
     */
    private fun refreshCurrentTab() {
        val position = binding.viewPager.currentItem
        val currentFragment = pagerAdapter.getItem(position)

        // check fragment
        if (currentFragment is BaseResultFragment) {
            runCatching {
                if (currentFragment.isAdded)
                    currentFragment.onStarted()
            }
        }
    }

    /**
     * Null and any value other than 14 are ignored.
     */
    private fun onRefreshSignal(sig: Int?) {
        when(sig) {
            // signal 14 asks the visible tab to refresh
            14 -> refreshCurrentTab()
        }
    }

    /**
     * Lets callers lock or unlock swiping between tabs.
     */
    fun setUserInputEnabled(isEnable: Boolean) {
        binding.viewPager.isUserInputEnabled = isEnable
    }

    private fun setupTabContent() {
        val listTab = listOf(getString(R.string.menu_landing_book), getString(R.string.menu_my_book))

        binding.containerToolbar.setScreen {
            HomeToolbar(
                title = "EBook",
                onAccountClick = {
                    this@BookFragment.findBaseActivityFromFragment()?.openAccountFragment()
                },
                onNotificationClick = {
                    this@BookFragment.findBaseActivityFromFragment()?.openNotification()
                },
                content = { tag ->

                    ScrollableTabsPager(
                        viewPager = binding.viewPager,
                        tabs = listTab,
                        tag = tag,
                        tabWidthMode = TabWidthMode.Fixed,
                    )

                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,

        ): View? {
        binding = FragmentBookBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabContent()

        // Items are added in the same order as the titles in setupTabContent, landing book first
        // and then my book.
        pagerAdapter = SimpleFragmentAdapter(this).setItemsVarargs(
            LandingBookFragment(),
            MyBookFragment()
        )

        binding.viewPager.apply {
            adapter = pagerAdapter
            // With state saving off, the pager does not restore its own saved state when the view
            // is recreated.
            isSaveEnabled = false
        }

        // Registered only after pagerAdapter is assigned, so refreshCurrentTab never reads it
        // uninitialized, and delivery stops once the view is destroyed.
        viewModel.refreshSignal.observe(viewLifecycleOwner,  ::onRefreshSignal)
    }
}
