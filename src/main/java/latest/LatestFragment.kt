/*
 * Shows a feed of the latest articles in a RecyclerView with pull-to-refresh, cursor paging,
 * bookmarking, audio playback and routing to paywall and login screens. onCreateView inflates the
 * binding and calls initViewModel. onViewCreated then wires the adapter and the scroll listener,
 * and observeData connects every ViewModel state to a handler. A first-page request
 * (getLatestArticles) ends in onArticleListState, which clears the list before showArticles. A
 * page request from the scroll listener (getLatestArticleWithCursor) ends in onLoadMoreState,
 * which appends. A 401 from either path, or from a bookmark call, sends refreshToken to
 * SignInViewModel, and onAuthState stores the new token and reloads. Mutable fields such as
 * authHeader, refreshToken, isSubscribed, nextPage and pendingPost carry state between these
 * callbacks.
 */
package latest

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.analytics2.EventTracker as AdsEventTracker
import app.tracking.AnalyticsTracker
import app.analytics3.AnalyticsTracker as AnalyticsTrackerInjector
import latest2.ArticleLatestAdapter
import app.storage.entity.ArticleAudio
import bookmark.analytics.BookmarkAnalytics as BookmarkAnalyticsTracker
import bookmark.analytics.BookmarkAnalyticsTracker as BookmarkEventTracker
import extension.IntentExtensions
import network.ConnectionGuard
import app.ui.binding.RecommendationFragmentBinding
import app.paywall2.disableChangeAnimations
import app.paywall2.hide
import app.paywall2.setMargins
import app.paywall2.show
import helper.TagNavigator
import session.UserSession
import helper.collectIn
import androidx.activity.result.ActivityResult as ActivityResultData
import app.paywall3.PaywallCoordinator as SubscriptionLimitController
import article.viewholder.ArticleClickListener
import article.viewholder.BannerSubscriptionListener
import livereport.LiveReportViewModel
import logging.Logger
import app.account2.AccountMapper.toProfile
import app.routing.ArticleNavigator
import app.routing.DeepLinkRouter
import app.routing.LoginIntents
import cydalix.DataCydaLixParams
import app.mapper.AudioNavigator as PaywallHandler
import app.analytics.tracking.AnalyticsTracker as AudioTracker
import app.subscription.model.SubscriptionCheckEntities as UserProfile
import article.mapping.ArticleMapper as ArticleRelationMapper
import app.result.ApiResult
import app.routing.ArticleOpenParams as ArticleNavigationParams
import c60.ShareContent
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import bookmark.BookmarkRegistry
import tabs.Tab
import snackbar.model.TetoSpeech
import analytics4.AudioPlayTrackerParams as ArticleTrackerParams
import analytics.event.SharingDetail
import analytics4.ShareClickTrackerParams
import app.analytics.share.ShareAnalytics
import analytics4.BookmarkClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.snackbar.BookmarkAction
import app.snackbar.ErrorPageHelper
import app.util3.DimensionUtils
import app.util3.StringHelper

import com.google.android.material.snackbar.Snackbar

import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.promo.viewmodel.PromoViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import id.kompas.app.service.model.resultBookmark.BookmarkChange

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import extension.IntentExtensions.putParcelableExtra

/**
 * Each tracking override below hands its call to one of the tracker fields, and checkDataLimit
 * hands its call to limitController.
 */
class LatestFragment : BaseNewsFragment() , AnalyticsTracker , BookmarkAnalyticsTracker {

    /**
     * These helpers are created with the fragment, not with its view, so they live until the
     * fragment itself is destroyed.
     */
    private val analytics = AnalyticsTrackerInjector()

    private val limitController = SubscriptionLimitController()

    private val audioTracker = AudioTracker()

    private val locationTracker = AdsEventTracker()

    private val eventTracker = BookmarkEventTracker()

    private var _binding: RecommendationFragmentBinding? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws a NullPointerException,
     * because _binding is null outside that window.
     */
    val binding: RecommendationFragmentBinding get() = _binding!!
    /**
     * These are assigned in initViewModel, which runs inside onCreateView. Any access earlier than
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var _viewModel: NewsListViewModel
    private lateinit var _viewModelLiveReport: LiveReportViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var _viewModelInteraction: UserInteractionViewModel

    /**
     * Set in onAttach. It is used for banner tracking and for ConnectionGuard, where no view is
     * needed.
     */
    private lateinit var _mContext: Context

    /**
     * The adapter belongs to the fragment, not the view, so it outlives onDestroyView. Its bookmark
     * listener is unregistered there and registered again in each onViewCreated. The lambda lets
     * it check isAdded at the moment it runs.
     */
    private val adapter = ArticleLatestAdapter { isAdded }

    /**
     * The viewModels() delegate scopes these to this fragment and creates each one lazily on first
     * access.
     */
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val audioPlayerViewModel : AudioPlayerViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    private val promoViewModel: PromoViewModel by viewModels()

    /**
     * Holds every article shown so far. onRefresh, the try-again button, onAuthState and each
     * first-page success clear it together with the adapter.
     */
    private var  articles = mutableListOf<Result>()
    /**
     * Holds "Bearer " plus the latest access token, for example "Bearer abc" for the token "abc".
     * It stays empty until the token flow first emits, and it is passed with each cursor page
     * request.
     */
    private var authHeader: String = ""
    /**
     * The latest refresh token from the data store. It is sent on every 401, and onAuthState uses
     * it only when it is neither empty nor "-".
     */
    private var refreshToken: String = ""
    private var refreshTokenJob: Job? = null
    private var tabName: String = ""
    private var isConnected = true
    /**
     * While true, the next loading state shows the shimmer and resets this flag to false. Refresh
     * and try-again set it back to true.
     */
    private var isInitialLoad = true
    /**
     * Blocks a second page request while one is pending. The scroll listener sets it, and it is
     * cleared by showArticles or by any load-more outcome other than loading or success.
     */
    private var isLoadingMore = false
    /**
     * Once true, a restored connection no longer calls setupViewModel, and a lost connection no
     * longer replaces the content with the no-internet page.
     */
    private var isDataLoaded = false
    private var isSubscribed = false
    private var isAutoLoginEnabled = false
    /**
     * The cursor from the last page's meta.next. The value 0 stops paging, and because it starts
     * at 0 no page is requested before the first load.
     */
    private var nextPage = 0
    /**
     * Every article shown so far. It becomes the audio playlist and is searched when a TetoSpeech
     * event arrives.
     */
    private var playlistItems: MutableList<Result> = mutableListOf()
    private var articleAudio : ArticleAudio? = null
    private var snackbar: Snackbar? = null
    private var firstArticle = ""
    /**
     * Receives the free or premium font-size LiveData value, depending on subscription status.
     * onPlayAudioClick compares it against 3 and 5 to pick the payment tracker's wall type.
     */
    private var playlist = 0
    /**
     * pendingPost and unBookmark record the last bookmark click, so the asynchronous bookmark
     * result and the login result can act on that post.
     */
    private var pendingPost: String = ""
    private var unBookmark = false
    /**
     * Used as a branch value in the failure handlers, so a code equal to it (500) shows the
     * request-failed page.
     */
    private var statusCode = 500

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecommendationFragmentBinding.inflate(inflater, container, false)
        // Must run before anything below reads a ViewModel. It also needs the parent fragment and
        // the activity, which are available once the fragment is attached.
        initViewModel()

        // Runs on the IO dispatcher and keeps collecting until the view lifecycle is destroyed, so
        // refreshToken is written from a background thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        adapter.unregisterBookmarkListener()
        super.onDestroyView()
        // Cleared after super, so the view-lifecycle observers have already stopped. Any later
        // access to binding fails.
        _binding = null
    }

    /**
     * Being sticky, this also receives a TetoSpeech posted before this fragment registered. Only
     * the "Terbaru" slug is handled, and removing the sticky event stops it from being delivered
     * again. The audio is always stored. It is played only if an article in playlistItems has the
     * same name and title, so an event that arrives before any page is loaded plays nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInitTetopi(tetospeech: TetoSpeech) {
        if (tetospeech.eventSlug == "Terbaru") {
            EventBus.getDefault().removeStickyEvent(tetospeech)
            this.articleAudio = tetospeech.audioPlayerEntity
            if (playlistItems.isNotEmpty()){
                playlistItems.find {
                    it.name == this.articleAudio?.name && it.title == this.articleAudio?.title
                }?.let {
                    playArticleAudio(it)
                }
            }
        }
    }

    /**
     * Events reach this fragment only between onStart and onStop. Sticky events posted while it is
     * stopped are delivered when it registers again.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.registerBookmarkListener()
        // Runs before observeData, so the adapter and its listeners are in place before any list
        // state arrives.
        setupAdapter()
        // Get arguments
        arguments?.let {
            // Reads the "articleAudio" parcelable with the typed getter on API 33 and above, and
            // with the deprecated untyped getter plus a cast below that.
            articleAudio = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                it.getParcelable("articleAudio", ArticleAudio::class.java)
            }
            else{
                @Suppress("DEPRECATION") it.getParcelable<Parcelable>("articleAudio") as? ArticleAudio
            })!!
        }

        val refresh = binding
        // The binding is captured once here and handed to onRefresh on each pull.
        refresh.refreshLayout.setOnRefreshListener { onRefresh(refresh) }

        binding.contentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list cannot scroll further down
                if (!recyclerView.canScrollVertically(1) && !isLoadingMore && nextPage != 0) {
                    // Set before the request so that further scroll-state callbacks arriving
                    // before the response do not ask for the same page again.
                    isLoadingMore = true
                    _viewModel.getLatestArticleWithCursor(nextPage, authHeader)
                }
            }
        })
        observeData()
    }

    /**
     * onNoInternetState calls this whenever a connection is reported while nothing has loaded yet.
     * It starts the data-store collectors that keep the user and token fields up to date.
     */
    override fun setupViewModel() {
        // Undoes the hide done by onNoInternetState or onRefresh when they went offline.
        binding.refreshLayout.show()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // tabName is written by both this flow and memberIdLive below, so whichever emits last
            // decides its value.
            _viewModelDataStore.userIdFlow.collect {
                tabName = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getMembershipFlow().collect {
                isSubscribed = it
            }
        }

        _viewModelDataStore.memberIdLive().observe(viewLifecycleOwner){
            tabName = it
        }

        // Keeps the adapter's status in step with the subscription manager, so rows can redraw for
        // the current subscription state.
        getAppSettings().observeStatus(viewLifecycleOwner) {
            adapter.status = it
        }

        // Each access-token emission rebuilds authHeader and passes it to the shared live-report
        // ViewModel. An empty token gives "Bearer " with nothing after it.
        _viewModelDataStore.getAccessTokenFlow().collectIn(viewLifecycleOwner) {
            authHeader = "Bearer $it"
            _viewModelLiveReport.setAuthHeader(authHeader)
        }

        // Unlike the collectors above, this one runs on the main dispatcher.
        viewLifecycleOwner.lifecycleScope.launch {
            _viewModelDataStore.getUsedAccountFlow().collect {
                isAutoLoginEnabled = it
            }
        }

        // subscriptionStatus is read once, when setupViewModel runs. Only 0 and 1 attach an
        // observer, and any other value leaves playlist at 0.
        when (getAppSettings().subscriptionStatus) {
            0 -> {
                _viewModelDataStore.getFreeFontSizeLive().observe(viewLifecycleOwner){
                    playlist = it
                }
            }
            1 -> {
                _viewModelDataStore.getPremiumFontSizeLive().observe(viewLifecycleOwner){
                    playlist = it
                }
            }
            else -> {}
        }
    }

    /**
     * When isLoading is true, the empty layout is hidden and the shimmer is shown only on the
     * first loading state after isInitialLoad was set. When it is false, the shimmer stops, the
     * error page hides and the list shows.
     */
    private fun setLoadingState(isLoading: Boolean) {
        val binding = this.binding
        if (isLoading){
            binding.emptyLayout.hide()
            if (isInitialLoad) {
                setShimmerLoading(true)
                isInitialLoad = false
            }
        }
        else {
            setShimmerLoading(false)
            binding.errorState.root.hide()
            binding.contentList.show()
        }
    }

    private fun setShimmerLoading(isLoading: Boolean){
        val binding = this.binding

        // The shimmer is shown only while the adapter is empty, so it never covers rows that are
        // already displayed.
        if (isLoading && adapter.itemCount <= 0){
            binding.shimmerContainer.show()
            binding.shimmer.startShimmer()
        } else {
            binding.shimmer.stopShimmer()
            binding.shimmerContainer.hide()
        }
    }

    /**
     * code defaults to 0 for the timeout and no-internet pages, and stage selects which content
     * ErrorPageHelper puts on the error page.
     */
    private fun showError(code: Int? = 0, stage: String){
        val b = binding
        // setLoadingState(false) hides errorState, so the error page must be shown after this
        // call, not before.
        setLoadingState(false)
        b.errorState.root.show()
        ErrorPageHelper.showErrorState(
            b.errorState,
            stage,
            resources,
            code,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() { startActivity(Intent("android.settings.WIFI_SETTINGS")) }
                override fun onTryAgainClick() {
                    // Does nothing while offline. When online, it resets the list and the shimmer
                    // and then requests the first page again.
                    if (isConnected) {
                        isInitialLoad = true
                        adapter.clearItems()
                        articles.clear()
                        _viewModelLiveReport.setRefresh(true)
                        reloadArticles()
                        b.refreshLayout.show()
                    }
                }
            }
        )
    }

    override fun setupAdapter() {
        // Both listeners are set before the adapter is attached to the RecyclerView at the end of
        // this method.
        adapter.adsListener = (object : BannerSubscriptionListener {
            override fun onBannerShown() { trackBannerLocation("Tab Indeks Terbaru", _mContext) }
            // Opens the paywall through the result launcher, so its result comes back to
            // onActivityResultReceived.
            override fun onBannerClicked() { getResultLauncher().launch(
                Intent(context, PaywallLandingActivity::class.java).apply {
                    putExtra("type","Subscription Banner Between Articles")
                    this.putParcelableExtra("paymentDataTracker",
                        DataCydaLixParams(
                            paywallLocation = "Subscription Banner Between Articles",
                            userType = getAppSettings().getStatusDescription(),
                            subscriptionStatus = getAppSettings().getStatusText())

                    )
                    this.putParcelableExtra("signinDataTracker",
                        DataSigninTrackerParams(
                            signInLocation = "Subscription Banner Between Articles"
                        )
                    )

                }
            ) }
        })
        adapter.viewHolderListener = (object : ArticleClickListener {
            override fun onShareClick(item: Result) { DeepLinkRouter.showShareDialog(binding.root.getContext(), ShareContent.fromArticleResult(item, false)) }
            override fun onPlayAudioClick(item: Result) {

                // count holds only what the limit callback has delivered by the time the tracker
                // params are built; if the callback has not run yet, 0 is used. A paid article
                // with count 1 gives "MRW" and balance 2. A free one gives "HP" and balance 0.
                var count = 0
                checkDataLimit({ _, limit -> count = limit ?: 0 }, _viewModelDataStore, getAppSettings().subscriptionStatus, this@LatestFragment)
                val payWall = if (item.isFreemium) "Free" else "Paid"

                PaywallHandler.startAudioFromArticle(
                    requireContext(),
                    item,
                    isSubscribed,
                    isAutoLoginEnabled,
                    getAppSettings().subscriptionStatus,
                    "Terbaru",
                    dataSignup = DataSignupTrackerParams(
                        signUpTrigger = StringHelper.formatTitle("news audio"),
                        contentId = item.name,
                        contentTitle = item.title,
                        contentCategories = StringHelper.extractCategoryTitles(item.categories),
                        contentCategory = StringHelper.joinCategoryNames(item.categories),
                        contentType = payWall,
                        userType = getAppSettings().getStatusDescription(),
                        subscriptionStatus = getAppSettings().getStatusText(),
                        meteredWallType = if (!item.isFreemium && count < 3) "MRW" else "HP",
                        meteredWallBalance = if (item.isFreemium) 0 else 3 - count
                    ),
                    dataSignin = DataSigninTrackerParams(
                        signInLocation = StringHelper.formatTitle("news audio")
                    ),
                    dataPayment = DataCydaLixParams(
                        "news audio",
                        item.name,
                        item.title,
                        StringHelper.joinCategoryNames(item.categories),
                        StringHelper.extractCategoryTitles(item.categories),
                        payWall,
                        getAppSettings().getStatusDescription(),
                        getAppSettings().getStatusText(),
                        if (getAppSettings().isGuest() && playlist <= 3) "MRW"
                        else if (getAppSettings().isMember() && playlist <= 5) "MP"
                        else "HP",
                        if (!item.isFreemium) with(DimensionUtils) { playlist.toSubscriptionIndex(getAppSettings().subscriptionStatus) } else 0
                    )
                ) {
                    // The trailing lambda passed to startAudioFromArticle records the play and
                    // then plays the audio through ConnectionGuard, using the last known
                    // isConnected.
                    val articleRelation = ArticleRelationMapper.fromResult(item)
                    trackCardPlay(
                        requireContext(),
                        ArticleTrackerParams(
                            "Cardthumb",
                            payWall,
                            item.name,
                            item.title,
                            articleRelation.author,
                            articleRelation.authors,
                            articleRelation.editor,
                            articleRelation.editors,
                            articleRelation.tag,
                            articleRelation.tags,
                            item.publishedDate,
                            articleRelation.category,
                            articleRelation.categories,
                            "Tab Mainscreen",
                            getAppSettings().getStatusDescription(),
                            getAppSettings().getStatusText()
                        )
                    )
                    ConnectionGuard.runIfConnected(_mContext, binding.root, isConnected) {
                        playArticleAudio(item)
                    }
                }
            }
            override fun onArticleClick(item: Result, articleType: String, isSlug: Boolean) {
                // Dismisses any bookmark snackbar before leaving for the article screen. The
                // article opens only while the fragment still has an activity.
                snackbar?.dismiss()
                (activity)?.let { context ->
                    ArticleNavigator.openArticle(
                        ArticleNavigationParams(
                            item.name,
                            item.permalink,
                            item.title,
                            articleType,
                            context,
                            "Beranda",
                            "Tab terbaru",
                            "Terbaru",
                            isSlug,
                            "Section Terbaru"
                        )
                    )
                }
            }
            override fun onBookmarkClick(postName: String, position: Int, isBookmark: Boolean, postTitle: String, categories: List<Category>?, isFreemium: Boolean) {
                // Records the tracking event first. setPendingPost must run before handleBookmark,
                // because both the bookmark result observer and the login result read pendingPost.
                trackCardOpen(
                    requireContext(),
                    BookmarkClickTrackerParams(
                        "Cardthumb",
                        postName,
                        postTitle,
                        StringHelper.joinCategoryNames(categories),
                        StringHelper.extractCategoryTitles(categories),
                        getAppSettings().getStatusDescription(),
                        getAppSettings().getStatusText()
                    )
                )
                setPendingPost(postName, isBookmark)
                handleBookmark(postName, isBookmark, postTitle, categories.orEmpty(), isFreemium)
            }
            override fun onTagClick(name: String, slug: String) {
                TagNavigator.openTag(activity, name, slug)
            }
        })
        // Turns off change animations so rebinding rows, for example after a status change, does
        // not animate each time.
        binding.contentList.disableChangeAnimations()
        binding.contentList.setAdapter(adapter)
    }

    override fun trackCardOpen(context: Context, data: BookmarkClickTrackerParams) { eventTracker.trackContentBookmarked(context, data) }

    override fun trackCardPlay(context: Context, data: ArticleTrackerParams) { audioTracker.trackAudioPlayed(context, data) }

    override fun trackBannerLocation(location: String, context: Context) { locationTracker.trackAdView(location, context) }

    override fun trackArticleView(model: SharingDetail) { analytics.trackArticleView(model) }

    override fun trackArticleShare(model: SharingDetail) { analytics.trackArticleRead(model) }

    override fun trackCardShare(context: Context, data: ShareClickTrackerParams) { ShareAnalytics().shareContent(context, data) }

    /**
     * Hands the callback to limitController, which observes the subscription limit against the
     * given lifecycle owner.
     */
    override fun checkDataLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        limitController.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    /**
     * Returns the app-wide subscription manager. Every call reads the current status, so values
     * can differ between calls made in the same click.
     */
    private fun getAppSettings() = KompasApp.subscriptionManager()

    /**
     * Only premium users get a playlist; everyone else is sent to the paywall with type
     * "audioPlaylist". The clicked item and all of playlistItems are converted to audio entities,
     * with nextPage passed as a string.
     */
    fun playArticleAudio(
        item: Result
    ){
        if (getAppSettings().isPremium()) {
            Logger.d("initAudio::latest:init $item")
            // The observers below close over these two values, so each one inserts and posts the
            // entities built in this call.
            val articleAudio = PaywallHandler.toAudioEntityFromResult(item, "Terbaru", getAppSettings().subscriptionStatus, nextPage.toString())
            val audioList = PaywallHandler.toAudioEntities(playlistItems, "Terbaru", getAppSettings().subscriptionStatus, nextPage.toString())
            audioPlayerViewModel.getLocal()
            // Stored audios are read first. A non-empty store is deleted, and the playlist is
            // inserted only once deleteResult reports more than zero rows. An empty store gets the
            // insert directly, and a non-empty insertResult posts the clicked item. The observers
            // of an earlier call are removed first.
            audioPlayerViewModel.getAudioList().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getDeleteResult().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioIds().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) { localAudios ->
                // Stored audios are cleared first; the playlist is inserted once the delete succeeds
                if (localAudios!!.isNotEmpty()) {
                    Logger.d("initAudio::latest:tetopi audiolocal not empty true")
                    audioPlayerViewModel.remove()
                } else {
                    Logger.d("initAudio::latest:tetopi audiolocal empty")
                    audioPlayerViewModel.insert(audioList)
                }
            }
            audioPlayerViewModel.getDeleteResult().observe(viewLifecycleOwner) { deleted ->
                if (deleted > 0) {
                    Logger.d("initAudio::latest:tetopi delete success")
                    audioPlayerViewModel.insert(audioList)
                } else {
                    Logger.d("initAudio::latest:tetopi delete failed")
                }
            }
            audioPlayerViewModel.getAudioIds().observe(viewLifecycleOwner) { inserted ->
                if (inserted!!.isNotEmpty()) {
                    Logger.d("initAudio::latest:articleAudio item 5 $inserted")
                    // A sticky post lets a subscriber that registers later still receive it.
                    // EventBus keeps one sticky event per class, so this replaces any earlier
                    // ArticleAudio.
                    EventBus.getDefault().postSticky(articleAudio)
                }
            }
        }
        else {
            startActivity(
                Intent(requireActivity(), PaywallLandingActivity::class.java).putExtra("type", "audioPlaylist")
            )
        }
    }

    /**
     * isBookmark is the current state of the post. Guests are sent to login or sign-up instead of
     * changing anything. Signed-in users get a post when the article is not bookmarked and a
     * delete when it is.
     */
    fun handleBookmark(
        postName: String,
        isBookmark: Boolean,
        postTitle: String,
        categories: List<Category>,
        isFreemium: Boolean
    ) {
        if (getAppSettings().isGuest()) {
            // A subscribed guest gets AutoLoginActivity when auto login is enabled and
            // AfterPurchaseLoginActivity otherwise. A guest who is not subscribed gets
            // SignUpActivityV2.
            val loginClass: Class<*> = if (isSubscribed) {
                if (isAutoLoginEnabled) AutoLoginActivity::class.java else AfterPurchaseLoginActivity::class.java
            } else {
                SignUpActivityV2::class.java
            }
            var count = 0
            checkDataLimit({ _, limit -> count = limit ?: 0 }, _viewModelDataStore, getAppSettings().subscriptionStatus, this)
            // The login result returns to onActivityResultReceived, where a matching result code
            // posts pendingPost as a bookmark.
            getResultLauncher().launch(
                LoginIntents.createLoginIntent(
                    requireContext(),
                    postName,
                    isSubscribed,
                    isAutoLoginEnabled,
                    loginClass,
                    DataSignupTrackerParams(
                        signUpTrigger = "Bookmark",
                        contentId = postName,
                        contentTitle = postTitle,
                        contentCategories = StringHelper.extractCategoryTitles(categories),
                        contentCategory = StringHelper.joinCategoryNames(categories),
                        contentType = if (isFreemium) "Free" else "Paid",
                        userType = getAppSettings().getStatusDescription(),
                        subscriptionStatus = getAppSettings().getStatusText(),
                        meteredWallType = if (!isFreemium && count < 3) "MRW" else "HP",
                        meteredWallBalance = if (isFreemium) 0 else 3 - count
                    ),
                    DataSigninTrackerParams(signInLocation = "Bookmark"),
                    "headlines",
                    true
                )
            )
            return
        }
        if (!isBookmark) {
            bookmarkViewModel.post(postName)
            return
        }
        bookmarkViewModel.delete(postName)
    }

    /**
     * articleListUrl is held in the companion, so there is one value for the whole process. Each
     * newInstance call overwrites it, and getArticleListUrl returns the url of the tab passed most
     * recently.
     */
    companion object {
        private var articleListUrl = "https://cds.news.example/api/v2/article/list"

        fun newInstance(tab: Tab): LatestFragment {
            articleListUrl = tab.url
            return LatestFragment()
        }

        fun getArticleListUrl(): String = articleListUrl
    }

    /**
     * NewsList and DataStore are scoped to this fragment, LiveReport is shared with the parent
     * fragment and the other two are shared across the activity. requireParentFragment throws if
     * this fragment is not nested in another.
     */
    override fun initViewModel() {
        _viewModel = ViewModelProvider(this).get(NewsListViewModel::class.java)
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        _viewModelLiveReport = ViewModelProvider(requireParentFragment()).get(LiveReportViewModel::class.java)
        _viewModelException = ViewModelProvider(requireActivity()).get(ExceptionViewModel::class.java)
        _viewModelInteraction = ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
    }

    override fun observeData() {
        // Any subscription status change asks for the first page again. onArticleListState then
        // replaces the list when the request succeeds.
        getAppSettings().observeStatus(viewLifecycleOwner) { reloadArticles() }
        val binding = this.binding
        _viewModelInteraction.audioPlayerVisible.observe(viewLifecycleOwner) { showSnackbar(it) }
        _viewModel.subscriptionCheckState.observe(viewLifecycleOwner) { onLatestFeedLoaded(it) }
        _viewModel.latestArticlesState.observe(viewLifecycleOwner) { onArticleListState(it) }
        _viewModel.latestArticleWithCursorState.observe(viewLifecycleOwner) { state -> onLoadMoreState(binding, state) }
        _viewModelInteraction.refreshEnabled.observe(viewLifecycleOwner) { onRefreshTrigger(it) }
        promoViewModel.getPromo().observe(viewLifecycleOwner) { onPromoState(it) }
        bookmarkViewModel.getBookmarkResultLiveData().observe(viewLifecycleOwner) { onBookmarkToggleState(it) }
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { onAuthState(it) }
        // The lambda parameter is the connectivity flag from the activity-wide exception
        // ViewModel, not the field of the same name.
        _viewModelException.getErrorState().observe(viewLifecycleOwner) { isConnected -> onNoInternetState(binding, isConnected) }
        // Bookmark changes reported through the activity-wide interaction ViewModel update the
        // shared store. Each instance gets its own observer: LiveData binds an observer to one lifecycle.
        _viewModelInteraction.bookmarkChanges.observe(viewLifecycleOwner, object : Observer<BookmarkChange> { override fun onChanged(event: BookmarkChange) {
            BookmarkRegistry.setBookmarked(event.id.orEmpty(), event.status == true)
        } })
    }

    /**
     * A login started from a bookmark posts the remembered pendingPost. The other result code only
     * copies the current subscription status into the adapter.
     */
    override fun onActivityResultReceived(result: ActivityResultData) {
        when (result.resultCode) {
            R.string.result_login_bookmark -> bookmarkViewModel.post(pendingPost)
            112231 -> adapter.status = getAppSettings().subscriptionStatus
        }
    }

    override fun onDispatchResume() {
        // Collects for as long as the view lifecycle lasts. Each resume replaces the collector of
        // the previous resume, next to the one from onCreateView.
        refreshTokenJob?.cancel()
        refreshTokenJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
    }

    /**
     * Uses a smooth scroll, so a long list animates through its rows back to the first item.
     */
    override fun scrollToTop() { binding.contentList.smoothScrollToPosition(0) }

    /**
     * Sends user properties through analytics. The override below sends the same arguments through
     * the bookmark tracker instead.
     */
    override fun onAnalyticsEvent(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        analytics.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        eventTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    /**
     * On success, this sends user properties for tabName and stores the guid in both firstArticle
     * and UserSession; a null guid is stored as "". Failures are only logged.
     */
    private fun onLatestFeedLoaded(c: ApiResult<UserProfile>) {
        when (c) {
            is ApiResult.ApiSuccess -> {
                onAnalyticsEvent(
                    tabName,
                    "Tab Indeks Terbaru",
                    "TerbaruFragment",
                    c.value.toProfile()
                )
                val userId = c.value.guid ?: ""
                firstArticle = userId
                UserSession.saveSessionData(userId)
            }
            is ApiResult.ApiFailed -> { Logger.d("Result Api failed") }
            is ApiResult.ApiNetworkFailed -> { Logger.d("Result Network failed") }
            else -> { Logger.d("Unknown Error") }
        }
    }

    /**
     * Handles first-page loads. Success clears articles, playlistItems and the adapter before
     * showArticles, so the new page replaces the list. A failure with 401 requests a refresh
     * token, and onAuthState reloads once it succeeds. A code matching statusCode shows the
     * request-failed page and 599 shows the maintenance page. Any other code, for example 404,
     * only hides the loading state.
     */
    private fun onArticleListState(state: ApiResult<Article>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                setLoadingState(state.isLoading)
            }
            is ApiResult.ApiSuccess -> {
                setLoadingState(false)
                isDataLoaded = true
                articles.clear()
                playlistItems.clear()
                adapter.clearItems()

                showArticles(state.value)
            }
            is ApiResult.ApiFailed -> {
                setLoadingState(false)
                when (state.code){
                    401 -> { signInViewModel.requestRefreshToken(refreshToken) }
                    statusCode -> { showError(state.code, "request-failed") }
                    599 -> { showError(state.code, "maintenace") }
                }

            }
            is ApiResult.ApiNetworkFailed -> {
                setLoadingState(false)
                showError(stage = "TIMEOUT")
                Logger.d("LOG-DATA Network failed")
            }
            else -> {
                setLoadingState(false)
                Logger.d("LOG-DATA Unknown Error")
            }
        }
    }

    /**
     * Handles cursor pages, which append without clearing. On success, isLoadingMore is left for
     * showArticles to reset. Each failure branch resets it here, so scrolling can request the same
     * page again.
     */
    private fun onLoadMoreState(binding: RecommendationFragmentBinding, state: ApiResult<Article>) {
        when (state) {
            is ApiResult.ApiLoading -> {
                if (state.isLoading){
                    binding.loadMoreProgress.show()
                }
            }
            is ApiResult.ApiSuccess -> {
                binding.loadMoreProgress.hide()

                isDataLoaded = true

                showArticles(state.value)
            }
            is ApiResult.ApiFailed -> {
                isLoadingMore = false
                binding.loadMoreProgress.hide()
                when (state.code){
                    401 -> { signInViewModel.requestRefreshToken(refreshToken) }
                    statusCode -> { showError(state.code, "request-failed") }
                    599 -> { showError(state.code, "maintenace") }
                }

            }
            is ApiResult.ApiNetworkFailed -> {
                isLoadingMore = false
                binding.loadMoreProgress.hide()
                showError(stage = "TIMEOUT")
                Logger.d("LOG-DATA Network failed")
            }
            else -> {
                isLoadingMore = false
                binding.loadMoreProgress.hide()
                Logger.d("LOG-DATA Unknown Error")
            }
        }
    }

    /**
     * A false value is ignored, so only a true emission from the shared interaction ViewModel
     * reloads the first page.
     */
    private fun onRefreshTrigger(isRefresh: Boolean) {
        if (isRefresh) {
            reloadArticles()
        }
    }

    /**
     * A promo success also sets isDataLoaded, which on its own stops onNoInternetState from
     * calling setupViewModel again.
     */
    private fun onPromoState(state: ApiResult<*>) {
        when (state) {
            is ApiResult.ApiLoading -> { state.isLoading }
            is ApiResult.ApiSuccess -> {
                isDataLoaded = true
            }
            is ApiResult.ApiFailed -> { Logger.d(state.message ?: "Unknown Error") }
            is ApiResult.ApiNetworkFailed -> { Logger.d("${state.throwable} LOG-DATA Network failed promo") }
            else -> { Logger.d("Something wrong") }
        }
    }

    /**
     * unBookmark was set to the opposite of the state at click time, so it is the post's new
     * state. Clicking a post that was not bookmarked marks it bookmarked in the registry.
     */
    private fun onBookmarkToggleState(result: ApiResult<BookmarkedResult>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                BookmarkRegistry.setBookmarked(pendingPost, unBookmark)
                val bookmarkStatus = result.value.result?.status

                // A snackbar shows only when bookmarkStatus is present, and "-" means the post is
                // no longer bookmarked. showSnackbar requires the host to be a
                // BaseActivity.
                if (bookmarkStatus != null){
                    (activity as BaseActivity).showSnackbar(
                        type = if (bookmarkStatus != "-") BookmarkAction.BOOKMARK else BookmarkAction.UN_BOOKMARK,
                        snackBar = {
                            this@LatestFragment.snackbar = it
                        }
                    )
                }
            }
            is ApiResult.ApiFailed -> {
                // A 401 shows the failure snackbar and requests a new token. The token refresh
                // reloads the articles but does not repeat the bookmark call.
                when (result.code) {
                    401 -> {
                        (activity as BaseActivity).showSnackbar(
                            type = BookmarkAction.API_FAILED,
                            snackBar = {
                                this@LatestFragment.snackbar = it
                            }
                        )

                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                    500 -> {
                        (activity as BaseActivity).showSnackbar(
                            type = BookmarkAction.API_FAILED,
                            snackBar = {
                                this@LatestFragment.snackbar = it
                            }
                        )
                    }
                    // A 599 replaces the list with the maintenance page instead of showing a
                    // snackbar.
                    599 -> {
                        showError(result.code, "maintenace")
                    }
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                (activity as BaseActivity).showSnackbar(
                    type = BookmarkAction.API_FAILED,
                    snackBar = {
                        this@LatestFragment.snackbar = it
                    }
                )
            }
            else -> {
                (activity as BaseActivity).showSnackbar(
                    type = BookmarkAction.API_FAILED,
                    snackBar = {
                        this@LatestFragment.snackbar = it
                    }
                )
            }
        }
    }

    /**
     * On success, the list is cleared first. When the response carries an access token, it is
     * stored, sent to the live-report ViewModel and used to reload. If the response has no token,
     * the list stays empty.
     */
    private fun onAuthState(state: ApiResult<AuthDTO>) {
        when (state) {
            is ApiResult.ApiSuccess -> {
                adapter.clearItems()
                articles.clear()
                _viewModelLiveReport.setRefresh(true)
                state.value.data?.accessToken?.let { token ->
                    authHeader = "Bearer $token"
                    _viewModelDataStore.setAccessTokenPref(token)
                    _viewModelLiveReport.setAuthHeader(authHeader)

                    reloadArticles()
                }
            }
            is ApiResult.ApiFailed -> {
                // The session was revoked: send the user back to login with the stored refresh token
                val token = refreshToken
                // An empty or "-" refresh token skips the redirect to login.
                if (token.isNotEmpty() && token != "-") {
                    Logger.d("doIntentAfterRevoke: fragment " + javaClass.simpleName)
                    val bundle = Bundle()
                    bundle.putString("type", "flow-parent")
                    bundle.putString("revoked_from", "dashboard_revoked")
                    bundle.putString("refreshToken", token)
                    bundle.putString("mainTab", "Tab Indeks Terbaru")
                    bundle.putBoolean("user_revoked", true)
                    val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            else -> { Logger.d("Something wrong") }
        }
    }

    /**
     * The parameter shadows the field, and the field is updated only at the end, so both branches
     * read the new value. Going offline after data has loaded leaves the content on screen.
     */
    private fun onNoInternetState(binding: RecommendationFragmentBinding, isConnected: Boolean) {
        if (isConnected) {
            binding.errorState.root.hide()
            if (!isDataLoaded) { setupViewModel() }
        } else if (!isDataLoaded) {
            setShimmerLoading(false)
            binding.refreshLayout.hide()
            showError(stage = "no-internet")
        }
        this@LatestFragment.isConnected = isConnected
    }

    /**
     * The flag comes from audioPlayerVisible. It picks one of two integer resources, in dp, as the
     * bottom margin, which is converted to pixels for the current display.
     */
    private fun showSnackbar(isConnected: Boolean) {
        binding.snackbarContent.setMargins(
            bottom = DimensionUtils.dpToPxRounded(
                requireActivity(),
                if (isConnected) resources.getInteger(R.integer.snackbar_with_tetopi)
                else resources.getInteger(R.integer.snackbar_default),
            )
        )
    }

    /**
     * The refresh spinner is stopped at once, because shimmer and the loading states show progress
     * instead. Offline, the refresh layout is hidden and the no-internet page is shown.
     */
    private fun onRefresh(binding: RecommendationFragmentBinding) {
        binding.refreshLayout.isRefreshing = false
        if (isConnected) {
            isInitialLoad = true
            adapter.clearItems()
            articles.clear()
            _viewModelLiveReport.setRefresh(true)

            _viewModel.getLatestArticles()
        } else {
            binding.refreshLayout.hide()
            showError(stage = "no-internet")
        }

    }

    /**
     * Does not clear anything itself. onArticleListState clears the list only when the new first
     * page succeeds.
     */
    private fun reloadArticles(){
        _viewModel.getLatestArticles()
    }

    /**
     * Adds the rows first and then asks the bookmark ViewModel about the names of only this batch.
     */
    private fun submitArticles(articles: List<Result>){
        adapter.addResults(articles)
        checkBookmarkStatus(articles)
    }

    private fun checkBookmarkStatus(articles: List<Result>) {
        // The names are spread as varargs, so a page of 10 articles becomes one call with 10
        // arguments.
        bookmarkViewModel.checkBookmarks(*articles.map { it.name }.toTypedArray())
    }

    private fun setPendingPost(name: String, bookMarkState: Boolean) {
        unBookmark = !bookMarkState
        pendingPost = name
    }

    /**
     * An empty page shows the empty layout and returns before nextPage, isLoadingMore or the
     * loading state are touched. Otherwise, the batch is appended to articles, the adapter and
     * playlistItems, and nextPage takes the cursor of this page.
     */
    fun showArticles(
        result: Article
    ) {
        val binding = this.binding
        val articles = result.result

        if (articles.isEmpty()) {
            binding.emptyLayout.show()
            return
        }

        // A first-page load clears playlistItems in onArticleListState; here it is cleared only
        // while isDataLoaded is false, and both list handlers set it to true before calling here.
        if (!isDataLoaded) playlistItems.clear()

        this@LatestFragment.articles.addAll(articles)
        submitArticles(articles)
        adapter.status = getAppSettings().subscriptionStatus

        playlistItems.addAll(articles)
        // The non-null assertion throws if the response has no meta or no next value. A next value
        // of 0 ends paging.
        nextPage = result.meta?.next!!
        isLoadingMore = false

        // Hides the first-load shimmer and the load-more spinner, so the same call ends both kinds
        // of load.
        setLoadingState(false)
        binding.loadMoreProgress.hide()
    }

    /** The tab name the data-store collectors keep up to date. */
    fun setTabName(value: String) {
        tabName = value
    }
}
