/*
 * Hosts the home news pager for this screen, with a Compose toolbar of scrollable tabs and a
 * live-report banner above it, and ties tab changes to analytics. onViewCreated attaches the
 * adapter and picks a start page, builds the toolbar, registers observers, adds the drawer
 * listener, then requests ads settings and membership plans. The tab list from
 * personalizeTabsViewModel reaches submitTabs through the toolbar composable. submitTabs diffs it
 * into the adapter and then posts applyTabs, which restores or resets the selection. Each later
 * page selection updates banner visibility, the personalization badge and screen tracking. The
 * companion's selectedTabName carries a tab tap from onTabSelected to the next trackTabScreen
 * call, which reports it as the screen source.
 */
package kid

import app.subscription.SubscriptionManager
import news.tabs.TabContentAdapter
import ads.setting.AdsSetting
import analytics.AnalyticsProvider
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import app.editorchoice.LiveReportBanner
import ui.base.BaseResultFragment
import com.chartbeat.androidsdk.Tracker
import app.result.ApiResult
import app.ui3.elevation
import app.ui3.setScreen
import app.ui.binding.KidBinding
import app.analytics.debug.DebugLogger
import app.analytics10.AnalyticsTracker
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.PersonalizeTabsViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import live.report.LiveReportEntities
import logging.Logger
import id.kompas.app.service.model.paywallBanner.PaywallProductPackage.ProductPackage as MembershipPlan
import tabs.Tab as TabItem
import app.webview.WebViewHelper
import tracking.params.RepolaBannerTrackerParam
import app.routing.LoginIntents
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.ui.ScrollableTabsPager
import hometoolbar.HomeToolbar
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import analytics9.UserAnalytics
import analytics9.AnalyticsManager
import analytics4.UserPropertiesTrackerParams
import app.util.findBaseActivityFromFragment
import validation.ActivityValidator

/**
 * Implements UserAnalytics by forwarding setupUserAnalytics to its own AnalyticsManager, while tab
 * and banner events go through AnalyticsProvider and AnalyticsTracker.
 */
class KidFragment :
    KidBaseFragment(),
    UserAnalytics {

    private lateinit var binding: KidBinding
    /**
     * Becomes true on the first applyTabs call. That first tab delivery always jumps to "Berita
     * Utama", and later deliveries jump there only if the previously selected tab id is gone.
     */
    private var initialPageScrolled = false
    private var hidden: Boolean = false
    private val analyticsTracker = AnalyticsTracker()
    private val screenTracker = AnalyticsManager()
    /**
     * The activity-scoped view models are shared with the host activity and its other fragments,
     * while dataStoreViewModel below belongs to this fragment alone.
     */
    val newsListViewModel: NewsListViewModel by activityViewModels()
    private val userInteractionViewModel: UserInteractionViewModel by activityViewModels()
    private val personalizeTabsViewModel: PersonalizeTabsViewModel by activityViewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    /**
     * Built on first access, which is setupViewPager, with this fragment as its owner.
     */
    val pageAdapter: TabContentAdapter by lazy { TabContentAdapter(this) }

    /**
     * Holds the current live report's title, or empty when there is none, and is sent as
     * contentTitle in banner events.
     */
    private var liveReportPageTitle = ""
    /**
     * Holds the viewId of the last tab sent to trackTabScreen. It stays empty for tabs without a
     * tracking config, and while empty trackLeaveView reports nothing.
     */
    private var trackedScreenName = ""

    // The first page selection reported by the pager is skipped.
    private var ignoreNextPageSelection = true

    /**
     * Only the opened callback acts, and only on tablets, where it clears the menu dots. The same
     * instance is added and removed so that the removal matches the registration.
     */
    val drawerListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {}

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        override fun onDrawerClosed(drawerView: View) {}

        override fun onDrawerOpened(drawerView: View) {
            if (KompasApp.isTablet()) {
                dataStoreViewModel.setMenuDotsActive(false)
            }
        }
    }

    data class TabTrackingConfig(
        val screenName: String,
        val viewId: String,
        val viewTitle: String,
        val liveReportEventName: String? = null,
        val liveReportPageTitle: String? = null,
    )

    /**
     * Keyed by the exact tab display name. trackTabScreen reads viewId from here, and a name with
     * no entry gives an empty viewId.
     */
    val tabTrackingConfigs: Map<String, TabTrackingConfig> = mapOf(
        "Berita Utama" to TabTrackingConfig(
            screenName = "Tab Indeks Berita Utama",
            viewId = "https://www.news.example/nativeapp/android/utama",
            viewTitle = "Berita Utama Page",
            liveReportEventName = "repola_banner_viewed",
            liveReportPageTitle = "Section Berita Utama",
        ),
        "Terbaru" to TabTrackingConfig(
            screenName = "Tab Indeks Terbaru",
            viewId = "https://www.news.example/nativeapp/android/terbaru",
            viewTitle = "Terbaru Page",
            liveReportEventName = "repola_banner_viewed",
            liveReportPageTitle = "Section Terbaru",
        ),
        "Pilihanku" to TabTrackingConfig(
            screenName = "Tab Indeks Pilihanku",
            viewId = "https://www.news.example/nativeapp/android/pilihanku",
            viewTitle = "Pilihanku Page",
        ),
        "Favorit Pembaca" to TabTrackingConfig(
            screenName = "Tab Indeks Favorit Pembaca",
            viewId = "https://www.news.example/nativeapp/android/favoritepembaca",
            viewTitle = "Favorit Pembaca Page",
            liveReportEventName = "repola_banner_viewed",
            liveReportPageTitle = "Section Favorit Pembaca",
        ),
        "Terpopuler" to TabTrackingConfig(
            screenName = "Tab Indeks Terpopuler",
            viewId = "https://www.news.example/nativeapp/android/terpopuler",
            viewTitle = "Terpopuler Page",
            liveReportEventName = "repola_banner_viewed",
            liveReportPageTitle = "Section Terpopuler",
        ),
    )

    /**
     * The default argument is read when the call is made, so it uses the tab at the pager's
     * current position. "Pilihanku" and any unlisted name give an empty string.
     */
    fun getSectionName(tabName: String = currentTabName): String =
        when (tabName) {
            "Berita Utama" -> "Section Berita Utama"
            "Terbaru" -> "Section Terbaru"
            "Favorit Pembaca" -> "Section Favorit Pembaca"
            "Terpopuler" -> "Section Terpopuler"
            else -> ""
        }

    /**
     * Reads binding, so it may only be used after onCreateView has run.
     */
    val currentTab: TabItem?
        get() = getTabAt(binding.vpContent.currentItem)

    val currentTabName: String
        get() = currentTab?.name ?: ""

    /**
     * Gives null when the fragment has no arguments and -1 when the key is missing. setupViewPager
     * treats both as absent.
     */
    val registerDataIndex: Int?
        get() = arguments?.getInt("RegisterData", -1)

    val lastFragment: String?
        get() = arguments?.getString("lastFragment")

    private fun subscriptionManager(): SubscriptionManager = KompasApp.subscriptionManager()

    fun getTabAt(page: Int): TabItem? = personalizeTabsViewModel.getTab(page)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = KidBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The adapter must be attached before the toolbar composes ScrollableTabsPager around
     * vpContent. The data requests come last, after the observers that receive their results are
     * registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupToolbar()
        observeViewModels()
        registerDrawerListener()
        loadInitialData()
    }

    /**
     * Removes the drawer listener once the view is gone, so the activity no longer calls back into
     * a fragment without a view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterDrawerListener()
    }

    /**
     * When the fragment is hidden, trackLeaveView reports leaving the last tracked screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        trackLeaveView(hidden)
    }

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?,
    ) {
        screenTracker.setupUserAnalytics(guid, screenName, className, data)
    }

    /**
     * Only this one result code opens the auth flow. Every other result is ignored.
     */
    override fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == 1002324) {
            openAuthScreen()
        }
    }

    /**
     * Fetches the live report again and tracks the current tab again. No screen event is sent if
     * the current tab has no name.
     */
    override fun refreshSession() {
        newsListViewModel.getLiveReportV3()
        trackTabScreen(currentTabName)
    }

    override fun refreshTabs() {
        // Posts the value 10 on the scroll event. The observer passes it to handleScrollToTop,
        // which acts only on that value.
        userInteractionViewModel.postScrollEvent(10)
    }

    /**
     * Replaces the contents of the shared membership plan list in place. An empty result leaves
     * the list empty.
     */
    fun cacheTabs(result: List<MembershipPlan>) {
        with(AppState.membershipPlans()) {
            clear()
            addAll(result)
        }
    }

    /**
     * Any result other than a success, such as an error or loading state, clears the banner data
     * and hides it.
     */
    fun onLiveReportChanged(result: ApiResult<LiveReportEntities>) {
        when (result) {
            is ApiResult.ApiSuccess -> setLiveReportData(result.value)
            else -> setLiveReportData(null)
        }
    }

    /**
     * Runs for every page selection except the first one, which the toolbar's callback drops. It
     * sets banner visibility for the tab, clears the "Pilihanku" badge when that tab is selected,
     * and then tracks the screen.
     */
    fun onPageSelected(page: Int) {
        val name = getTabAt(page)?.name ?: ""
        updateTitleState(name)
        updatePersonalizeState(name)
        trackTabScreen(name)
    }

    fun onPageReselected(page: Int) {
        refreshTabs()
    }

    fun onPageUnselected(page: Int) {}

    /**
     * Only the value 10 does anything. It restarts the page fragment at the current pager
     * position, but only if that fragment is a BaseResultFragment that is still added. runCatching
     * swallows any exception thrown by onStarted.
     */
    fun handleScrollToTop(page: Int) {
        if (page == 10) {
            val fragment = pageAdapter.getFragmentOrNull(binding.vpContent.currentItem)
            if (fragment is BaseResultFragment) {
                runCatching {
                    if (fragment.isAdded) {
                        fragment.onStarted()
                    }
                }
            }
        }
    }

    /**
     * Stores the tapped tab name so the next trackTabScreen reports "Top Bar" as its source, then
     * records the tab-shown event with its position.
     */
    fun onTabSelected(page: Int, name: String) {
        selectedTabName = name
        trackTabShown(name, page)
    }

    /**
     * Does nothing without a base activity. Otherwise it sets the live-report flag to the opposite
     * of the hidden state and opens the drawer.
     */
    fun updateToolbarState() {
        findBaseActivityFromFragment()?.run {
            val isLiveReportHidden = userInteractionViewModel.hidden.value
            setLiveReportActive(!isLiveReportHidden)
            openDrawer()
        }
    }

    /**
     * Only "Pilihanku" triggers this. It saves the personalization dots flag and hides that tab's
     * badge.
     */
    fun updatePersonalizeState(pageName: String) {
        if (pageName == "Pilihanku") {
            dataStoreViewModel.savePersonalizationDots(true)
            userInteractionViewModel.setPilihankuBadgeVisible(false)
        }
    }

    fun unregisterDrawerListener() {
        findBaseActivityFromFragment()?.removeDrawerListener(drawerListener)
    }

    fun <T> trackEvent(context: Context, eventName: String, data: T) {
        analyticsTracker.track(context, eventName, data)
    }

    fun showLiveReport(
        isLiveReportShow: Boolean = !userInteractionViewModel.hidden.value,
        eventName: String,
        pageTitle: String,
    ) {
        // The default is read at call time. Nothing is tracked while the banner is hidden.
        // pageTitle gets the pageTitle argument, and contentTitle gets the live report's own
        // title.
        if (isLiveReportShow) {
            // The user type and status come from the subscription manager, and subscriptionPackage
            // is filled from AppState.getRegion().
            val params = RepolaBannerTrackerParam(
                userType = subscriptionManager().getStatusDescription(),
                subscriptionStatus = subscriptionManager().getStatusText(),
                subscriptionPackage = AppState.getRegion(),
                contentTitle = liveReportPageTitle,
                pageTitle = pageTitle,
            )
            trackEvent(requireContext(), eventName, params)
        }
    }

    /**
     * Returns early on a blank name or an invalid activity, and in that case selectedTabName is
     * kept for the next call. For example, after a tap on "Terbaru" it sends "Section Terbaru"
     * with source "Top Bar", stores the Terbaru viewId and clears the tap marker.
     */
    fun trackTabScreen(tabName: String) {
        if (tabName.isBlank() || !ActivityValidator.isValid(activity)) {
            return
        }
        context?.let {
            AnalyticsProvider.tabTracker().trackTabScreen(
                it,
                subscriptionManager().isLogin(),
                "Section $tabName",
                screenSource(),
            )
            // A tab that is missing from tabTrackingConfigs sets this to empty, which turns off
            // leave-view tracking until a configured tab is tracked.
            trackedScreenName = tabTrackingConfigs[tabName]?.viewId.orEmpty()
        }
        // This runs even when context is null, so the tap marker is cleared whenever the early
        // return was not taken.
        selectedTabName = ""
    }

    fun trackTabShown(tabName: String, index: Int) {
        context?.let {
            AnalyticsProvider.tabTracker().trackTabShown(
                it,
                subscriptionManager().isLogin(),
                tabName,
                index,
            )
        }
    }

    fun trackPageView() {
        context?.let {
            AnalyticsProvider.tabTracker().trackPageView(it, subscriptionManager().isLogin())
        }
    }

    /**
     * The report is stored before the hidden flag, and a null report both hides the banner and
     * empties the title used in banner events.
     */
    fun setLiveReportData(data: LiveReportEntities?) {
        DebugLogger.logInfo("KidFragment::setLiveReportData::data: $data")
        userInteractionViewModel.setLiveReport(data)
        userInteractionViewModel.setHidden(data == null)
        liveReportPageTitle = data?.title.orEmpty()
    }

    /**
     * A name the adapter does not know, for example before any tabs are loaded, is ignored.
     * applyTabs then navigates again once tabs arrive.
     */
    fun navigateToPage(pageName: String) {
        val targetIndex = pageAdapter.indexOfTab(pageName)
        if (targetIndex >= 0) {
            DebugLogger.logInfo("KidFragment::page::setPage::pageName: $pageName | targetIndex: $targetIndex")
            setPageIndex(targetIndex)
        }
    }

    private fun setPageIndex(index: Int) {
        if (index >= 0) {
            DebugLogger.logInfo("KidFragment::page::setPageIndex::index: $index")
            // Jumps straight to the page with no scroll animation.
            binding.vpContent.setCurrentItem(index, false)
        }
    }

    /**
     * Picks the start page in this order: the lastFragment slug, for example "premium" to "Favorit
     * Pembaca"; then a RegisterData index other than -1; otherwise "Berita Utama". The branches
     * that run return Unit, which is not null, so the elvis chain stops at the first one that
     * applies.
     */
    private fun setupViewPager() {
        with(binding.vpContent) {
            adapter = pageAdapter
            // Turns off the view's own state saving, so the pager does not bring back its previous
            // position and the start page comes only from the rules below.
            isSaveEnabled = false
            lastFragment?.let { name ->
                val data = name.mapTabSlugToName()
                DebugLogger.logInfo("KidFragment::setupAdapter::setPage::toHomeTab data: $data")
                navigateToPage(data)
            } ?: registerDataIndex?.takeIf { it != -1 }?.let { index ->
                DebugLogger.logInfo("KidFragment::setupAdapter::setPageIndex::index: $index")
                setPageIndex(index)
            } ?: run {
                val data = "Berita Utama"
                DebugLogger.logInfo("KidFragment::setupAdapter::setPage::data: $data")
                navigateToPage(data)
            }
        }
    }

    fun setupToolbar() {
        binding.containerToolbar.setScreen {
            // The four states recompose this block, and LaunchedEffect runs submitTabs again each
            // time the tab list changes.
            val tabIndicatorEvent by userInteractionViewModel.booleanEvent.distinctUntilChanged().observeAsState()
            val tabs by personalizeTabsViewModel.menuTabs.collectAsState()
            val liveReport by userInteractionViewModel.liveReport.collectAsState()
            val isLiveReportHidden by userInteractionViewModel.hidden.collectAsState()
            LaunchedEffect(tabs) {
                submitTabs(tabs)
            }
            val tabTitles = tabs.map { it.name }
            // A null event or an event with no content gives false, so the indicator stays off.
            val showTabIndicator = tabIndicatorEvent?.getContentIfNotHandled() ?: false
            Column(modifier = Modifier.fillMaxWidth().elevation(5.dp)) {
                HomeToolbar(
                    "Home",
                    elevation = 0.dp,
                    onMenuClick = { updateToolbarState() },
                    onSearchClick = { findBaseActivityFromFragment()?.openSearch() },
                    onNotificationClick = { findBaseActivityFromFragment()?.openNotification() },
                    onBookmarkClick = { findBaseActivityFromFragment()?.openBacaNanti() },
                ) { tag ->
                    val mainTabIndex = tabTitles.indexOf("Berita Utama")
                    ScrollableTabsPager(
                        viewPager = binding.vpContent,
                        tabs = tabTitles,
                        pinnedTabs = listOf("Pilihanku"),
                        tag = tag,
                        initialIndex = mainTabIndex,
                        showIndicator = showTabIndicator,
                        onPageUnselected = ::onPageUnselected,
                        onPageReselected = ::onPageReselected,
                        onPageSelected = { page ->
                            if (ignoreNextPageSelection) {
                                ignoreNextPageSelection = false
                            } else {
                                onPageSelected(page)
                            }
                        },
                        onTabSelected = { page, name -> onTabSelected(page, name) },
                        trailingContent = { _, _, _ -> },
                    )
                }
                // A click tracks "repola_banner_clicked" with the current section name, but only
                // while the banner is not hidden, and then opens the report's permalink in a web
                // view. Nothing happens if context is null.
                LiveReportBanner(
                    liveReport,
                    isLiveReportHidden,
                    onClick = { data ->
                        context?.let { context ->
                            showLiveReport(
                                eventName = "repola_banner_clicked",
                                pageTitle = getSectionName(),
                            )
                            WebViewHelper.openInWebView(context, data.permalink, data.title)
                        }
                    },
                )
            }
        }
    }

    /**
     * Results arrive through the adsSettingState and membershipPlans observers, which store them
     * in AppState.
     */
    private fun loadInitialData() {
        newsListViewModel.getAdsSetting()
        newsListViewModel.fetchMembershipPlans()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one stops at onDestroyView and is
     * registered again with the next view.
     */
    private fun observeViewModels() {
        userInteractionViewModel.homePageRequest().observe(viewLifecycleOwner) { data ->
            DebugLogger.logInfo("KidFragment::setPage::goToHome::data: $data")
            navigateToPage(data)
        }

        newsListViewModel.membershipPlans().observe(viewLifecycleOwner) { result ->
            cacheTabs(result)
        }

        newsListViewModel.adsSettingState.observe(viewLifecycleOwner) { result ->
            onAdsSettingResult(result)
        }

        newsListViewModel.liveReportState.observe(viewLifecycleOwner) { result ->
            onLiveReportChanged(result)
        }

        userInteractionViewModel.scrollEvent().observe(viewLifecycleOwner) { page ->
            handleScrollToTop(page)
        }
    }

    private fun onAdsSettingResult(result: List<AdsSetting>) {
        AppState.setAdsConfig(result)
    }

    /**
     * Guests are sent to login or sign-up. Any other user goes directly to the rubric settings.
     */
    private fun openAuthScreen() {
        val dataSignInTrackerParams = DataSigninTrackerParams()
        openLoginOrSignUp(
            dataSignUpTrackerParams = DataSignupTrackerParams(),
            dataSignInTrackerParams = dataSignInTrackerParams,
        ) {
            findBaseActivityFromFragment()?.openRubricSettings()
        }
    }

    /**
     * An empty list clears the adapter and skips selection handling. Otherwise the id of the tab
     * at the current position is captured before the update, so the diff callback can check
     * whether that tab survived.
     */
    fun submitTabs(menuTabs: List<TabItem>) {
        if (menuTabs.isEmpty()) {
            pageAdapter.updateTabs(emptyList())
            return
        }
        val currentItem = binding.vpContent.currentItem
        val lastSelectedTitle = pageAdapter.getTabs().getOrNull(currentItem)?.id
        pageAdapter.updateTabs(menuTabs) { result, list ->
            onTabsDiffed(lastSelectedTitle, result, list)
        }
    }

    /**
     * Hands the new list to applyTabs through the pager's message queue, so it runs after the
     * current update pass instead of inside the diff callback.
     */
    private fun onTabsDiffed(
        lastSelectedTitle: String?,
        result: List<TabItem>,
        list: List<TabItem>,
    ) {
        binding.vpContent.post { applyTabs(lastSelectedTitle, list) }
    }

    private fun applyTabs(lastSelectedTitle: String?, list: List<TabItem>) = binding.vpContent.run {
        // A null previous id counts as missing. For example, if the old tab id is not in the new
        // list, the pager is reset to "Berita Utama".
        val isCurrentTabStillExists = lastSelectedTitle != null && list.any { it.id == lastSelectedTitle }
        if (!initialPageScrolled) {
            initialPageScrolled = true
            val data = "Berita Utama"
            DebugLogger.logInfo("KidFragment::submitTabs::setPage::initialPageScrolled data: $data")
            navigateToPage(data)
        } else if (isCurrentTabStillExists == false) {
            val data = "Berita Utama"
            DebugLogger.logInfo("KidFragment::submitTabs::setPage::isCurrentTabStillExists data: $data")
            navigateToPage(data)
        }

        // Keeps every tab alive offscreen and never sets a value below 1. For example, 5 tabs give
        // 5, and 0 tabs give 1. It is only reassigned when the value changes.
        val newLimit = list.size.coerceAtLeast(1)
        if (offscreenPageLimit != newLimit) {
            offscreenPageLimit = newLimit
        }
    }

    /**
     * Hides the live-report banner for the listed tab names. Every other title sets hidden to
     * false, whether or not a report is loaded.
     */
    fun updateTitleState(title: String) {
        userInteractionViewModel.setHidden(
            when (title) {
                "Zalnorix", "Kompas.com", "Pilihanku", "Sajian Sedap" -> true
                else -> false
            },
        )
    }

    /**
     * Maps a lowercase slug to a tab display name. Any unknown slug, including an empty one, falls
     * back to "Berita Utama".
     */
    fun String.mapTabSlugToName(): String {
        return when (this) {
            "pilihanku" -> "Pilihanku"
            "rekomendasi" -> "Terbaru"
            "premium" -> "Favorit Pembaca"
            "terpopuler" -> "Terpopuler"
            else -> "Berita Utama"
        }
    }

    fun registerDrawerListener() {
        findBaseActivityFromFragment()?.addDrawerListener(drawerListener)
    }

    /**
     * Reports leaving only when the fragment becomes hidden and a screen has already been tracked.
     */
    fun trackLeaveView(hidden: Boolean) {
        if (hidden && trackedScreenName.isNotEmpty()) {
            Tracker.userLeftView(trackedScreenName)
        }
    }

    /**
     * The defaults are read from AppState when the call is made. Guests who are subscribed go to
     * AutoLoginActivity if the account is used, and to AfterPurchaseLoginActivity if not. Guests
     * who are not subscribed go to SignUpActivityV2. Users who are not guests get onHasAccess at
     * once.
     */
    fun openLoginOrSignUp(
        isUsedAccount: Boolean = AppState.isUsedAccount(),
        isSubscribed: Boolean = AppState.isSubscribed(),
        dataSignUpTrackerParams: DataSignupTrackerParams,
        dataSignInTrackerParams: DataSigninTrackerParams,
        onHasAccess: () -> Unit,
    ) {
        if (subscriptionManager().isGuest()) {
            val destinationClass = when (isSubscribed) {
                true -> {
                    if (isUsedAccount) AutoLoginActivity::class.java else AfterPurchaseLoginActivity::class.java
                }
                else -> SignUpActivityV2::class.java
            }
            context?.let {
                resultLauncher().launch(
                    LoginIntents.createLoginIntent(
                        context = it,
                        intent = null,
                        isSubscribed = isSubscribed,
                        isUsedAccount = isUsedAccount,
                        destinationClass = destinationClass,
                        dataSignUpTrackerParams = dataSignUpTrackerParams,
                        dataSignInTrackerParams = dataSignInTrackerParams,
                        promoAccessCode = "add_dynamic_rubric",
                        isFreemiumUser = true,
                    ),
                )
            }
            // Guests never reach onHasAccess here, even when no intent is launched because context
            // is null.
            return
        }
        onHasAccess()
    }

    companion object {
        /**
         * Lives in the companion, so the value is shared by every instance of this fragment, not
         * kept per instance.
         */
        var selectedTabName: String? = null

        /**
         * Returns "Top Bar" only for a non-null, non-blank name, and an empty string otherwise.
         */
        fun screenSource(): String {
            val name = selectedTabName
            if (name != null && !name.isBlank()) {
                return "Top Bar"
            }
            return ""
        }
    }
}
