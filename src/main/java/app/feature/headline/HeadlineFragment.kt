/*
 * Shows a headline list built with Jetpack Compose and turns the list's callbacks into bookmark,
 * login, paywall, audio and analytics work. onCreateView starts the data-store observers that fill
 * the subscription, account and page-index fields. It then builds a HeadlinePresenter from those
 * values and the tracking callbacks, and hands it to HeadlineScreen. A bookmark request goes
 * through selectArticleOf. That method either sends the toggle to BookmarkViewModel or starts a
 * login screen and keeps the article id so that onResult can retry it. The bookmark registry
 * listener follows the view lifecycle, and the EventBus subscription follows onStart and onStop.
 */
package app.feature.headline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import network.ConnectionGuard
import app.analytics2.EventTracker as ArticleActionHandler
import uimodel.AudioEvent as AudioInitEvent
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import app.snackbar.BookmarkAction
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import bookmark.BookmarkRegistry
import app.state.AppState
import app.util.findBaseActivityFromFragment
import headlines.HeadlineScreen
import app.routing.LoginIntents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.paywall3.PaywallCoordinator
import app.analytics.tracking.AnalyticsTracker as AudioAnalytics
import analytics7.AnalyticsHub
import analytics7.AnalyticsTracker
import analytics7.SectionTrackerParams
import app.analytics.share.ShareAnalytics
import analytics.event.SharingDetail
import app.subscription.SubscriptionManager
import tabs.Tab
import app.util3.StringHelper
import theme.AppTheme
import analytics4.AudioPlayTrackerParams
import analytics4.ShareClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.home.kid.headlines.v2.HeadlineViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel

/**
 * HeadlineFragment: headline page rendered with Compose.
 * Bookmark, paywall, audio and tracking actions from the list are routed through this fragment.
 */
class HeadlineFragment : InjectableFragment(),
    AnalyticsTracker,
    BookmarkAnalytics {

    /**
     * Analytics hub behind section view and click tracking, membership-model tracking and user
     * analytics setup; each fragment instance creates its own handlers.
     */
    private val listHandler = AnalyticsHub()
    private val mediaSourceHandler = PaywallCoordinator()
    /**
     * Used for audio-played tracking in handleShareRequest.
     */
    private val downloadHandler = AudioAnalytics()
    private val actionHandler = ArticleActionHandler()
    /**
     * Receives the bookmark user-analytics setup from setupUserBookmarkAnalytics.
     */
    private val analyticsTracker = BookmarkAnalyticsTracker()
    /**
     * Used by handleReportRequest to send share-click data.
     */
    private val reportHandler = ShareAnalytics()

    /**
     * Fragment-scoped view models, created and cleared with this fragment.
     */
    private val headlineViewModel: HeadlineViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val audioPlayerViewModel: AudioPlayerViewModel by viewModels()
    private val dataStoreViewModel: DataStoreViewModel by viewModels()
    /**
     * Activity-scoped, so other fragments in the same activity get the same instance and see the
     * positions sent by notifyItemInteraction.
     */
    private val userInteractionViewModel: UserInteractionViewModel by activityViewModels()

    /**
     * Plain fields written by the observers in observeViewModels and read when the presenter is
     * built or a paywall or login screen opens. They are not Compose state, so a later change does
     * not rebuild the presenter by itself.
     */
    private var isSubscribed = false
    private var isUsedAccount = false
    private var accessLeftMrw = 0
    /**
     * Stays 0 when the subscription status is neither 0 nor 1, because observeViewModels then
     * attaches no font-size observer.
     */
    private var pageIndex = 0

    /**
     * Article id of the last bookmark attempt, kept so onResult can retry it after login; it is
     * set before the id is checked, so it can hold null or an empty string.
     */
    private var pendingArticleId: String? = null

    /**
     * Listener registered with the global bookmark registry so bookmark changes made
     * elsewhere reach this list. Implements defaults from [BookmarkRegistry.BookmarkListenerBase].
     */
    private val listener = object : BookmarkRegistry.BookmarkListenerBase() {
        // Events reach this listener only while the base class reports the fragment as active.
        override fun isListening(): Boolean {
            return isActiveFragment
        }

        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
            // Registry callbacks can arrive after the fragment is detached, and this check keeps
            // them from reaching the view model then.
            if (!isAdded) return
            headlineViewModel.updateBookmark(id, isBookmarked)
        }

        override fun onBookmarksCleared() {
            if (!isAdded) return
            headlineViewModel.hideRefreshing()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The observers are attached before the Compose content is set up.
        observeViewModels()
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            setContent {
                AppTheme {
                    // The presenter receives the values of isSubscribed, isUsedAccount,
                    // accessLeftMrw and pageIndex plus the region as they stand when composition
                    // builds it.
                    val articleHandler = object : HeadlinePresenter(
                        activity,
                        this@HeadlineFragment,
                        requireContext(),
                        object : HeadlineTracker {
                            // Each tracker method forwards to a fragment handler: card-thumb data
                            // goes to share-click tracking, card events go to audio-played
                            // tracking, and section views and clicks go to the analytics hub.
                            override fun trackCardThumb(data: ShareClickTrackerParams) {
                                handleReportRequest(requireContext(), data)
                            }

                            override fun trackIndexTab(data: SharingDetail) {
                                handleItemModel(data)
                            }

                            override fun trackSectionViewed(data: SectionTrackerParams, itemPosition: Int) {
                                handleItemSecondary(data, itemPosition)
                            }

                            override fun trackSectionClicked(data: SectionTrackerParams, itemPosition: Int) {
                                handleItemPrimary(data, itemPosition)
                            }

                            override fun trackCardEvent(data: AudioPlayTrackerParams) {
                                handleShareRequest(requireContext(), data)
                            }
                        },
                        isSubscribed,
                        isUsedAccount,
                        accessLeftMrw,
                        pageIndex,
                        AppState.getRegion(),
                        { item ->
                            ConnectionGuard.runIfConnected(this@apply.context, this@apply.rootView, true) {
                                // Audio starts only inside the connectivity guard; the current
                                // section name is passed along, and the trailing lambda opens the
                                // paywall with the source "listenAudio".
                                startAudioWithPaywall(
                                    headlineViewModel.getCurrentSection().toString(),
                                    requireContext(),
                                    item,
                                    audioPlayerViewModel
                                ) {
                                    openPaywall("listenAudio")
                                }
                            }
                        }
                    ) {
                        // The presenter's removal callback is used as the bookmark entry point for
                        // an article.
                        override fun onItemRemoved(data: HeadlineDTO.Article) {
                            selectArticleOf(data)
                        }
                    }
                    // The screen uses the same view model that the bookmark callbacks update, so
                    // bookmark changes made here appear in the list.
                    HeadlineScreen(
                        viewModel = headlineViewModel,
                        onItemInteraction = { notifyItemInteraction(it) },
                        onOpenPaywall = { from -> openPaywall(from) },
                        articleHandler = articleHandler
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering here pairs with registerCallbacks in onViewCreated, so the registry holds
        // the listener only while a view exists.
        super.onDestroyView()
        unregisterCallbacks()
    }

    /** Hands the audio playlist of the main headline tab to the hosting activity. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(audio: AudioInitEvent) {
        // Only events whose slugAudio equals this exact string are consumed, and any other sticky
        // event stays in the bus. Removing the sticky event stops it from being delivered again on
        // the next register in onStart; the playlist holds a single entry.
        if (audio.slugAudio == "Berita Utama") {
            EventBus.getDefault().removeStickyEvent(audio)
            val playlist = listOf(audio.audio)
            findBaseActivityFromFragment()?.setAudioPlaylist(playlist)
        }
    }

    override fun onStart() {
        // Because the subscriber method is sticky, registering also delivers a matching event that
        // was posted before this fragment started. The isRegistered check avoids the exception
        // EventBus throws when a subscriber registers twice.
        super.onStart()
        // Register EventBus when fragment becomes visible
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // While stopped, the fragment misses posted events unless they are sticky.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    override  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerCallbacks()
    }

    override fun onResult(result: ActivityResult) {
        // Retry the pending bookmark when the login flow returns this result code
        if (result.resultCode == R.string.result_login_bookmark) {
            // requestBookmark gets false as the current state, so the retry always turns the
            // bookmark on, whatever the article showed before.
            pendingArticleId?.let { requestBookmark(it, false) }
        }
    }

    /** Shows the bookmark feedback on the hosting activity. */
    private fun showBookmarkSheet(isBookmarked: Boolean) {
        // isBookmarked is the state before the toggle: true shows UN_BOOKMARK and false shows
        // BOOKMARK.
        findBaseActivityFromFragment()?.showSnackbar(
            if (isBookmarked) BookmarkAction.UN_BOOKMARK else BookmarkAction.BOOKMARK
        )
    }

    /**
     * Sends a section-click event to the analytics hub.
     */
    fun addItem(data: SectionTrackerParams, context: Context) = listHandler.trackSectionClick(data, context)

    override fun onStarted() {
        // Refreshes the headline data when the base class calls onStarted.
        headlineViewModel.refresh()
    }

    /**
     * Sends a section-view event to the analytics hub.
     */
    fun removeItem(data: SectionTrackerParams, context: Context) = listHandler.trackSectionView(data, context)

    fun handleItemModel(model: SharingDetail) = listHandler.trackMembershipModel(model)

    private fun unregisterCallbacks() {
        BookmarkRegistry.unregister(listener)
    }

    /**
     * Passes its arguments unchanged to the hub, as setupUserBookmarkAnalytics does to the
     * bookmark tracker.
     */
    override fun setupUserAnalytics(guid: String, screenName: String, className: String, data: UserPropertiesTrackerParams?) = listHandler.setupUserAnalytics(guid, screenName, className, data)

    override fun setupUserBookmarkAnalytics(guid: String, screenName: String, className: String, data: UserPropertiesTrackerParams?) {
        analyticsTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    /**
     * Sign-in tracking payload for a bookmark attempt.
     */
    private fun buildBookmarkSigninParams(article: HeadlineDTO.Article): DataSigninTrackerParams {
        // The payload carries only the sign-in location.
        return DataSigninTrackerParams(signInLocation = "Bookmark")
    }

    /**
     * Sign-up tracking payload for a bookmark attempt, including category and access details.
     */
    private fun buildBookmarkSignupParams(article: HeadlineDTO.Article, accessLeftMrw: Int): DataSignupTrackerParams {
        // Each category name is lowercased and then passed through capitalizeWords. A category
        // with no display name becomes an empty string, so the list keeps one entry per category.
        val dataString = article.categories.orEmpty().map { category -> category.displayName?.lowercase()?.let { with(StringHelper) { it.capitalizeWords() } } ?: "" }
        // joinTitles merges that list into the single category value.
        val postValue = with(StringHelper) { dataString.joinTitles() }
        // A missing freemium flag counts as paid.
        val isFreePostValue= article.freemium ?: false
        val accessCaseValue = if (isFreePostValue) "Free" else "Paid"
        val zoneValue = article.title
        val entryPoint = article.name
        val accessRemainingValue = subscriptionManager().getStatusText()
        val accessRemainingDescValue = subscriptionManager().getStatusDescription()
        // Example: a paid article with accessLeftMrw 1 gives the type MRW and a balance of 3 - 1 =
        // 2. With accessLeftMrw 3 the type is HP and the balance is 0. Free articles get HP and 0.
        val accessTypeValue = if (!isFreePostValue && accessLeftMrw < 3) "MRW" else "HP"
        val accessLeftValue = if (isFreePostValue) 0 else 3 - accessLeftMrw
        return DataSignupTrackerParams(
            signUpTrigger = "Bookmark",
             contentTitle = zoneValue,
            contentId = entryPoint,
            contentCategory = postValue,
             contentCategories = dataString,
            contentType = accessCaseValue,
            subscriptionStatus = accessRemainingValue,
            userType = accessRemainingDescValue,
            meteredWallType = accessTypeValue,
            meteredWallBalance = accessLeftValue,
        )
    }

    private fun notifyItemInteraction(position: Int) {
        // Forwards the tapped position to the activity-scoped interaction view model.
        userInteractionViewModel.goTo(position)
    }

    /**
     * Launches the login or sign-up screen that fits the account state.
     */
    private fun launchAuthFlow(postName: String, isSubscribeValue: Boolean, isUsedAccount: Boolean, dataSignupTrackerParams: DataSignupTrackerParams, dataSigninTrackerParams: DataSigninTrackerParams) {
        // A subscribed user with a used account gets AutoLoginActivity, any other subscribed user
        // gets AfterPurchaseLoginActivity, and a user who is not subscribed gets SignUpActivityV2.
        val loginActivityClass = if (isSubscribeValue) {
            if (isUsedAccount) {
                AutoLoginActivity::class.java
            } else {
                AfterPurchaseLoginActivity::class.java
            }
        } else {
            SignUpActivityV2::class.java
        }
        // Launched through resultLauncher with the placement and onboarding flag fixed for this
        // screen.
        resultLauncher().launch(LoginIntents.createLoginIntent(requireContext(), postName, isSubscribeValue, isUsedAccount, loginActivityClass, dataSignupTrackerParams, dataSigninTrackerParams, placement = "headlines", onboardingEntry = true))
    }

    private fun openPaywall(from: String) {
        // Does nothing when the fragment has no activity; otherwise it passes the source string
        // with the current subscription fields and status.
        activity?.let {
            PaywallLandingActivity.start(
                it,
                from,
                isSubscribed,
                isUsedAccount,
                subscriptionManager().subscriptionStatus
            )
        }
    }

    private fun subscriptionManager(): SubscriptionManager {
        return KompasApp.getSubscriptionManager()
    }

    private fun requestBookmark(postName: String, isBookmarked: Boolean) {
        // The view model is asked for the opposite of isBookmarked. On success, the returned name
        // and state update the list; on error, only a snackbar appears and the list stays
        // unchanged.
        bookmarkViewModel.setBookmark(postName, !isBookmarked) { name, bookmarked, error ->
            if (error != null) {
                showMessage(getString(R.string.bookmark_error), true)
            } else {
                showBookmarkSheet(isBookmarked)
                headlineViewModel.updateBookmark(name, bookmarked)
            }
        }
    }

    private fun showMessage(message: String, isError: Boolean) {
        // isError picks the snackbar type "error" or "success".
        findBaseActivityFromFragment()?.showSnackbar(
            message,
            if (isError) "error" else "success"
        )
    }

    private fun selectArticleOf(article: HeadlineDTO.Article) {
        val articleId = article.name
        val isBookmark = article.bookmark
        // The id is stored even when the checks below return. For example, an article with a null
        // bookmark flag stops without any call, yet its id stays pending.
        pendingArticleId = articleId

        if (articleId.isNullOrEmpty()) return

        if (isBookmark == null) return

        if (subscriptionManager().isSubscribed()) {
            // Go through the login flow first; the bookmark is retried in onResult
            launchAuthFlow(
                articleId,
                isSubscribed, isUsedAccount,
                buildBookmarkSignupParams(article, accessLeftMrw),
                buildBookmarkSigninParams(article)
                                    )
        } else {
            // The current flag is passed so the view model sets the opposite state.
            requestBookmark(articleId, isBookmark)
        }
    }

    private fun observeViewModels() {
        // Each observer is bound to the view lifecycle, so it stops with the view and a new one is
        // added on each onCreateView.
        dataStoreViewModel.getMembershipFlow().asLiveData().observe(viewLifecycleOwner) { 
            isSubscribed = it 
        }

        dataStoreViewModel.getUsedAccountFlow().asLiveData().observe(viewLifecycleOwner) {
            isUsedAccount = it 
        }

        // Status 0 observes the free font size and 1 observes the premium one; the status is read
        // once here, so a later change does not switch sources.
        when (subscriptionManager().subscriptionStatus) {
            0 -> dataStoreViewModel.getFreeFontSizeLive()
                .observe(viewLifecycleOwner) { pageIndex = it }
            1 -> dataStoreViewModel.getPremiumFontSizeLive()
                .observe(viewLifecycleOwner) { pageIndex = it }
        }
    }

    companion object {
        /**
         * Shared by all instances: newInstance overwrites it, so getConfigUrl returns the URL of
         * the most recently created tab.
         */
        private var configUrl: String = "https://cdn-content.newsapp.example/cds_static_file/mobile.json"
        
        fun newInstance(tab: Tab): HeadlineFragment {
            configUrl = tab.url
            return HeadlineFragment()
        }
        
        fun getConfigUrl(): String = configUrl

    }

    private fun registerCallbacks() {
        // Paired with unregisterCallbacks in onDestroyView.
        BookmarkRegistry.register(listener)
    }

    /** Share events routed to the share analytics handler. */
    fun handleShareRequest(context: Context, data: AudioPlayTrackerParams) {
        // Records an audio-played event.
        downloadHandler.trackAudioPlayed(context, data)
    }

    /** Share-click events routed to the report analytics handler. */
    fun handleReportRequest(context: Context, data: ShareClickTrackerParams) {
        // Sends the share-click data through the share analytics handler.
        reportHandler.shareContent(context, data)
    }

    private fun handleItemPrimary(data: SectionTrackerParams, itemPosition: Int) {
        // itemPosition is not forwarded, and nothing is sent when the fragment has no context.
        context?.let { addItem(data, it) }
    }

    private fun handleItemSecondary(data: SectionTrackerParams, itemPosition: Int) {
        context?.let { removeItem(data, it) }
    }
}
