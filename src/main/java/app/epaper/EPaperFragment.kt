/*
 * Hosts a two-page pager (landing page at 0, my-epaper page at 1) under a Compose toolbar whose
 * tab strip drives that same pager. When getIsPremiumLive emits true, showCoachMark fills and
 * shows the settings panel of the sample layout and presents the coach mark. Dismissing it rebinds
 * that layout as a one-row downloaded list on page 1. Confirming or skipping hides the layout,
 * returns to page 0 and stores false for the landing coach-mark value. Tab signals from the
 * activity-scoped view model refresh the current page or jump to page 0 when the value is 11, and
 * an EventBus string event is handled only between onStart and onStop.
 */
package app.epaper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.coachmark.CoachMarkListener
import app.coachmark.EpaperCoachMarks
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.show
import app.ui.ScrollableTabsPager
import app.ui.TabWidthMode
import app.ui.binding.EPaperFragmentBinding
import app.ui3.setScreen
import app.util.collectOn
import app.util.findBaseActivityFromFragment
import hometoolbar.HomeToolbar
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavTags
import news.tabs.SimpleFragmentAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.base.BaseResultFragment
import app.coachmark2.CoachMarkListener as CoachMarkListener2

class EPaperFragment : HiltFragment() {

    /**
     * Shared with the activity, so tab selections made outside this fragment reach it through both
     * the LiveData and the Flow observed below.
     */
    private val userInteractionViewModel by activityViewModels<UserInteractionViewModel>()
    private val dataStoreViewModel by viewModels<DataStoreViewModel>()
    private lateinit var binding: EPaperFragmentBinding
    /**
     * Assigned in onViewCreated; refreshCurrentTab looks pages up in it by the pager's current
     * position.
     */
    private lateinit var pagerAdapter: SimpleFragmentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EPaperFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar only captures a reference to contentPager here, and the adapter is attached
        // a few lines later.
        setTabContent()

        pagerAdapter = SimpleFragmentAdapter(this).setItemsVarargs(
            LandingEpaperFragment(),
            MyEPaperFragment()
        )
        binding.contentPager.adapter = pagerAdapter
        // This equals the item count, 2 here, so both pages stay created while the other is shown.
        binding.contentPager.offscreenPageLimit = pagerAdapter.itemCount
        // With saving disabled, a recreated view starts the pager at its default page rather than
        // a restored one.
        binding.contentPager.isSaveEnabled = false

        // Tied to the view lifecycle, so the callback stops when the view is destroyed even if the
        // fragment instance is kept.
        userInteractionViewModel.tabSelectedLive()
            .observe(viewLifecycleOwner, ::handleTabSelected)
        observeLiveData()
    }

    override fun onResumed() {
    }

    private fun observeLiveData() {
        // Only a true value starts the coach mark, and each new true emission starts it again;
        // null or false does nothing.
        dataStoreViewModel.getIsPremiumLive().observe(viewLifecycleOwner, ::handleCoachMarkFlag)

        userInteractionViewModel.tabSelectedFlow()
            .collectOn(viewLifecycleOwner, Dispatchers.Main) { tabName ->
                if (tabName == 11) {
                    setCurrentPage(0)
                }
            }
    }

    private fun handleCoachMarkFlag(showCoachMark : Boolean?){
        if (showCoachMark == true) {
            showCoachMark()
        }
    }

    /**
     * Null or any value other than 11 is ignored.
     */
    private fun handleTabSelected(tabPosition: Int?) {
        if (tabPosition == 11) refreshCurrentTab()
    }

    private fun setCurrentPage(page: Int) {
        binding.contentPager.setCurrentItem(page)
    }

    /**
     * Only a BaseResultFragment that is currently added gets onStarted called again; any exception
     * from that call is caught by runCatching and discarded.
     */
    private fun refreshCurrentTab() {
        val pos = binding.contentPager.currentItem
        val currentFragment = pagerAdapter.getItem(pos)
        if (currentFragment is BaseResultFragment) {
            runCatching {
                if (currentFragment.isAdded) {
                    currentFragment.onStarted()
                }
            }
        }
    }

    private fun setTabContent() {
        // Label order matches the adapter order, landing then my-epaper. showCoachMark builds its
        // lookup key from the same "EPaper" text and my-epaper label.
        val tabs = listOf(
            getString(R.string.menu_landing_epaper),
            getString(R.string.menu_my_epaper)
        )

        binding.toolbarCompose.setScreen {
            HomeToolbar(
                title = "EPaper",
                onAccountClick = {
                    this@EPaperFragment.findBaseActivityFromFragment()?.openAccountFragment()
                },
                onNotificationClick = {
                    this@EPaperFragment.findBaseActivityFromFragment()?.openNotification()
                }
            ) { tag ->
                ScrollableTabsPager(
                    viewPager = binding.contentPager,
                    tabs = tabs,
                    tag = tag,
                    tabWidthMode = TabWidthMode.Fixed
                )
            }
        }
    }

    /**
     * Swaps the headers so the filter header shows, binds all four sample rows with the download
     * icon, and makes the root visible only after its content is set.
     */
    private fun showSettingsPanel(){
        binding.dummyEpaper.clSettingEpaper.hide()
        binding.dummyEpaper.clFilterEpaper.show()

        bindEpaperItem(
            binding.dummyEpaper.clDummyEpaper1.title,
            binding.dummyEpaper.clDummyEpaper1.contentImage,
            binding.dummyEpaper.clDummyEpaper1.actionIcon,
            getString(R.string.dummy_epaper_date_1),
            R.drawable.dummy_epaper_edition_1,
            R.drawable.ic_download_blue
        )

        bindEpaperItem(
            binding.dummyEpaper.clDummyEpaper2.title,
            binding.dummyEpaper.clDummyEpaper2.contentImage,
            binding.dummyEpaper.clDummyEpaper2.actionIcon,
            getString(R.string.dummy_epaper_date_2),
            R.drawable.dummy_epaper_edition_2,
            R.drawable.ic_download_blue
        )

        bindEpaperItem(
            binding.dummyEpaper.clDummyEpaper3.title,
            binding.dummyEpaper.clDummyEpaper3.contentImage,
            binding.dummyEpaper.clDummyEpaper3.actionIcon,
            getString(R.string.dummy_epaper_date_3),
            R.drawable.dummy_epaper_edition_3,
            R.drawable.ic_download_blue
        )

        bindEpaperItem(
            binding.dummyEpaper.clDummyEpaper4.title,
            binding.dummyEpaper.clDummyEpaper4.contentImage,
            binding.dummyEpaper.clDummyEpaper4.actionIcon,
            getString(R.string.dummy_epaper_date_4),
            R.drawable.dummy_epaper_edition_4,
            R.drawable.ic_download_blue
        )

        binding.dummyEpaper.root.show()
    }

    /**
     * Moves to page 1, shows the setting header, binds only row 1 with the delete icon and hides
     * rows 2 to 4. The root is not shown here, so it keeps the visibility left by
     * showSettingsPanel.
     */
    private fun showDownloadedPanel(){

        binding.contentPager.setCurrentItem(1)
        binding.dummyEpaper.clFilterEpaper.hide()
        binding.dummyEpaper.clSettingEpaper.show()

        bindEpaperItem(
            binding.dummyEpaper.clDummyEpaper1.title,
            binding.dummyEpaper.clDummyEpaper1.contentImage,
            binding.dummyEpaper.clDummyEpaper1.actionIcon,
            getString(R.string.dummy_epaper_downloaded_date_1),
            R.drawable.dummy_epaper_downloaded_1,
            R.drawable.ic_delete_blue
        )

        binding.dummyEpaper.clDummyEpaper2.root.hide()
        binding.dummyEpaper.clDummyEpaper3.root.hide()
        binding.dummyEpaper.clDummyEpaper4.root.hide()

    }

    /**
     * Title and action icon are set at once. The content image goes through ImageLoader with the
     * activity as context, so requireActivity throws if the fragment is detached.
     */
    fun bindEpaperItem(
        tvTitle: TextView,
        ivContent: ImageView,
        ivAction: ImageView,
        title: String,
        image: Int,
        action: Int
    ) {
        tvTitle.text = title


        ImageLoader.loadImage(
            requireActivity(),
            image,
            ivContent,
            placeholder = R.drawable.ic_placeholder_epaper,
        )

        ivAction.setImageResource(action)
    }

    /**
     * Delivered on the main thread. Only the exact string "coachMarkEPaper" acts, and the call's
     * result is not used here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEPaperCoachMark(event: String) {
        if (event == "coachMarkEPaper") {
            dataStoreViewModel.getLandingEPaperCoachMark()
        }
    }

    fun showCoachMark() {
        // Returns without effect when the fragment is not attached to an activity.
        val context = this@EPaperFragment.activity ?: return

        val tabKey = NavTags.NavTag.TabIds.tabId("EPaper", getString(R.string.menu_my_epaper))
        // Confirm and skip both lead to hideLayout, and dismiss leads to showDownloadedPanel.
        val epaperCoachmark = EpaperCoachMarks(context, object : CoachMarkListener2 {
            override fun onConfirm() {
                hideLayout()
            }

            override fun onSkip() {
                hideLayout()
            }
        },object : CoachMarkListener {
            override fun onDismiss() {
                showDownloadedPanel()
            }
        })



        // Show coach mark after tab is available
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The 100 ms wait gives the toolbar tab time to be laid out. If no view carries the
            // tag afterwards, neither the panel nor the coach mark appears.
            delay(100)
            val customView = context.window.decorView.findViewWithTag<View>(tabKey)
            if (customView != null) {
                showSettingsPanel()
                // Receives the filter header, row 1's action icon and the found tab view, all of
                // which are visible once showSettingsPanel has run.
                epaperCoachmark.present(context, binding.dummyEpaper.clFilterEpaper, binding.dummyEpaper.clDummyEpaper1.actionIcon, customView)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Unregistering before super.onStop means no events reach the fragment once it is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    fun hideLayout() {
        // Launched on the main dispatcher, so this block runs after the current call returns and
        // the stored flag below is usually written first.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.dummyEpaper.root.hide()
            // Waiting for the next pre-draw lets the hidden layout be measured away before the
            // pager moves back to page 0.
            binding.contentPager.doOnPreDraw {
                binding.contentPager.setCurrentItem(0)
            }
        }

        dataStoreViewModel.setLandingEPaperCoachMark(false)
    }

}
