/*
 * Shows the popular-articles list through ArticleAdapter and handles the card actions:
 * bookmarking, sharing, opening an article or tag, and playing audio. onCreateView inflates the
 * binding and creates the view models. onViewCreated then sets up the adapter, starts the
 * data-store collectors once per view lifecycle in setupViewModel and registers the observers in
 * observeViewModels. A request made by reloadNews returns through popularArticleState, which
 * drives the shimmer, the error page and the list. The articles field keeps a copy of the shown
 * items for audio playlists and TetoSpeech lookups. Tokens and the purchase and auto-login flags
 * collected from DataStoreViewModel feed the login, bookmark and token-refresh paths, and
 * selectedPostName carries a bookmark across the login round trip.
 */
package app.newsfeed

import analytics.event.SharingDetail as SharingDetailEvent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account2.AccountMapper
import app.analytics.tracking.AnalyticsTracker as AudioPlayAnalytics
import app.analytics2.EventTracker as BannerAnalytics
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.ShareClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import app.analytics.share.ShareAnalytics
import bookmark.BookmarkRegistry
import app.subscription.SubscriptionManager as AppConfig
import app.paywall2.disableChangeAnimations
import app.paywall2.hide as hideView
import app.paywall2.show as showView
import app.paywall2.setMargins as updateMargins
import intents.IntentHelper
import livereport.LiveReportViewModel
import logging.Logger
import app.mapper.AudioNavigator
import app.newslist.ArticleAdapter
import app.paywall3.PaywallCoordinator
import app.result.ApiResult
import app.routing.ArticleNavigator
import app.routing.ArticleOpenParams
import helper.TagNavigator
import session.UserSession
import app.routing.DeepLinkRouter
import app.routing.LoginIntents
import c60.ShareContent
import app.snackbar.BookmarkAction
import app.snackbar.ErrorPageHelper
import app.state.AppState
import app.storage.entity.ArticleAudio
import app.subscription.model.SubscriptionCheckEntities
import app.tracking.AnalyticsTracker
import analytics3.TrackingCallbacks
import article.mapping.ArticleMapper
import app.ui.binding.FragmentTerpopulerBinding
import app.util3.DimensionUtils
import app.util3.DimensionUtils.toSubscriptionIndex
import app.util3.StringHelper.extractCategoryTitles
import app.util3.StringHelper.formatTitle
import app.util3.StringHelper.joinCategoryNames
import article.viewholder.ArticleClickListener
import article.viewholder.BannerSubscriptionListener
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.view.ui.login.AfterPurchaseLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.AutoLoginActivity
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.view.ui.signup.SignUpActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ConnectionGuard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cydalix.DataCydaLixParams
import snackbar.model.TetoSpeech
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.FlowCollector
import app.account2.AccountMapper.toProfile

class PopularFragment : NewsfeedBaseFragment(), AnalyticsTracker, BookmarkAnalytics {

    private val interactionLogger = app.analytics3.AnalyticsTracker()
    private val limitChecker = PaywallCoordinator()
    private val playTracker = AudioPlayAnalytics()
    private val shareTracker = ShareAnalytics()
    private val navigationTracker = BannerAnalytics()
    private val analyticsTracker: BookmarkAnalyticsTracker = BookmarkAnalyticsTracker()

    /**
     * The adapter receives a lambda that reports whether the fragment is currently added. The
     * adapter outlives each view, because onDestroyView only clears its listeners.
     */
    private var newsAdapter: ArticleAdapter = ArticleAdapter { isAdded }
    /**
     * Mirrors the items last submitted to newsAdapter; playAudioPlaylist builds its playlist from
     * it, and onInitTetopi searches it for a matching article.
     */
    private var articles: MutableList<Result> = arrayListOf()
    /**
     * Holds the audio entity from the "articleAudio" argument or from the last TetoSpeech event
     * tagged "Terpopuler".
     */
    private var tetoAudio: ArticleAudio? = null
    private lateinit var mContext: Context

    /**
     * Updated by handleNetworkStateChange; swipe refresh, try again and audio playback check it
     * before making any request.
     */
    private var isNetworkAvailable = true
    private var isPurchased = false
    /**
     * An ApiFailed code equal to this value shows the "request-failed" page.
     */
    private var serverErrorCode = 500
    /**
     * Set once a popular-articles request succeeds; after that, a lost connection no longer
     * replaces the list with the offline page.
     */
    private var requestDone = false
    private var isAutoLogin = false
    private var liveReportToken: String = ""
    private var bearerToken: String = ""
    /**
     * Lets setProgress(true) show the shimmer only once per load; swipe refresh and try again set
     * it back to true.
     */
    private var isShimmerShown = true
    /**
     * selectedPostName, selectedPosition and isBookmarkRemoved record the last bookmark click; the
     * bookmark result observer and handleActivityResult read them later.
     */
    private var selectedPostName: String = ""
    /**
     * Holds the state the post will have after the toggle: true when a post that was not
     * bookmarked is being added, false when one is being removed.
     */
    private var isBookmarkRemoved = false
    private var selectedPosition: Int = 0
    /**
     * Holds the value observed from the free or premium live data chosen in setupViewModel;
     * onPlayAudioClick uses it to pick the payment tier.
     */
    private var lastCount = 0
    private var _binding: FragmentTerpopulerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var accessToken: String = ""
    private var refreshToken: String = ""
    private var guid: String = ""
    private var userGuid: String = ""
    private var userId: String = ""
    private var snackbar: Snackbar? = null
    private var tokenJob: Job? = null
    /**
     * The view lifecycle owner for which setupViewModel last ran; onDestroyView clears it so that
     * the next view runs the setup again.
     */
    private var setupOwner: LifecycleOwner? = null
    private lateinit var viewModel: NewsListViewModel
    private lateinit var viewModelDataStore: DataStoreViewModel
    private lateinit var viewModelLiveReport: LiveReportViewModel
    private lateinit var viewModelException: ExceptionViewModel
    private lateinit var viewModelInteraction: UserInteractionViewModel
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val audioPlayerViewModel: AudioPlayerViewModel by viewModels()
    private val signInViewModel: SignInViewModel by viewModels()

    /**
     * Fetched through a static call on every access rather than cached, so each read sees the
     * current subscription state.
     */
    private val appConfig: AppConfig
        get() = KompasApp.appConfig()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        _binding = FragmentTerpopulerBinding.inflate(inflater, container, false)

        // The view models must exist before the token collector below starts and before
        // onViewCreated uses them.
        initViewModels()

        // Collects until the view lifecycle ends, and stores a null token as an empty string.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getAccessTokenFlow().collect { it ->
                accessToken = it ?: ""
            }
        }

        return binding.root
    }

    override fun onDispatchResume() {
        // Each call replaces the previous collector on the current view lifecycle scope.
        tokenJob?.cancel()
        tokenJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getAccessTokenFlow().collect { it ->
                accessToken = it ?: ""
            }
        }
    }

    override fun scrollToTop() {
        binding.contentList.smoothScrollToPosition(0)
    }

    /**
     * A result code of 112231 reapplies the current subscription status to the adapter. A result
     * code of R.string.result_login_bookmark bookmarks selectedPostName, which is the post chosen before the login
     * flow was launched.
     */
    override fun handleActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            112231 -> newsAdapter.selectPosition(appConfig.subscriptionStatus)
            R.string.result_login_bookmark -> bookmarkViewModel.post(selectedPostName)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(tetospeech: TetoSpeech) {
        // Only events tagged "Terpopuler" are handled, and other events stay sticky for other
        // subscribers. Removing a handled event stops it from being delivered again the next time
        // onStart registers.
        if (tetospeech.eventSlug == "Terpopuler") {
            EventBus.getDefault().removeStickyEvent(tetospeech)
            tetoAudio = tetospeech.audioPlayerEntity

            // The audio is matched by title and name. If the list has not loaded yet, or no item
            // matches, the audio is only stored.
            if (articles.isNotEmpty()) {
                val article = articles.firstOrNull {
                    it.title == tetoAudio?.title &&
                            it.name == tetoAudio?.name
                }
                if (article != null) {
                    playAudioPlaylist(article)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started; because the subscriber is sticky, registering delivers
        // the latest TetoSpeech event posted earlier.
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

    override fun onDestroyView() {
        // Listeners are cleared while the view still exists, and the binding is dropped last,
        // after which any access to binding throws.
        newsAdapter.clearListeners()
        super.onDestroyView()
        setupOwner = null
        _binding = null
    }

    private fun onRefreshData(binding: FragmentTerpopulerBinding) {

        binding.apply {
            // The swipe spinner stops at once, and setProgress's shimmer shows the loading state
            // instead.
            refreshLayout.isRefreshing = false
            // When online, the shimmer is re-armed, the adapter and articles are emptied, the live
            // report is marked for refresh and the list is requested again. When offline, the list
            // is hidden and the no-internet page is shown.
            if (isNetworkAvailable) {
                isShimmerShown = true
                newsAdapter.clearItems()
                articles.clear()
                viewModelLiveReport.setRefresh(true)
                reloadNews()
            } else {
                contentList.hideView()
                showErrorState(type = "no-internet")
            }
        }


    }

    private fun setupTheme(subscribed: Boolean) {
        // The bottom margin is an integer resource in dp converted to pixels: snackbar_with_tetopi
        // applies while audioPlayerVisible reports true, and snackbar_default otherwise.
        binding.snackbarContent.updateMargins(
            bottom = DimensionUtils.dpToPxRounded(
                requireActivity(),
                if (subscribed) {
                    resources.getInteger(R.integer.snackbar_with_tetopi)
                } else {
                    resources.getInteger(R.integer.snackbar_default)
                }
            )
        )
    }

    override fun setupAdapter() {
        newsAdapter.apply {
            setTitle("Terpopuler")
            setEnabled(true)
            setSection("Tab Indeks Terpopuler")
            setArticleClickListener(object : ArticleClickListener {

                override fun onBookmarkClick(
                    postName: String,
                    position: Int,
                    isBookmark: Boolean,
                    postTitle: String,
                    categories: List<Category>?,
                    isFreemium: Boolean,
                ) {
                    // The click is tracked before any login redirect or bookmark request.
                    trackCardOpen(
                        requireContext(),
                        BookmarkClickTrackerParams(
                            "Cardthumb",
                            postName,
                            postTitle,
                            categories.orEmpty().joinCategoryNames(),
                            categories.extractCategoryTitles(),
                            appConfig.getStatusDescription(),
                            appConfig.getStatusText()
                        )
                    )

                    selectedPostName = postName
                    selectedPosition = position
                    isBookmarkRemoved = !isBookmark

                    // Guests are sent to a login or signup screen instead of bookmarking; the
                    // result returns through handleActivityResult, which posts selectedPostName.
                    if (appConfig.isGuest()) {
                        // A purchased user with auto-login goes to AutoLoginActivity, a purchased
                        // user without it goes to AfterPurchaseLoginActivity, and anyone else goes
                        // to SignUpActivityV2.
                        val intentActivity: Class<*> = if (isPurchased) {
                            if (isAutoLogin) {
                                AutoLoginActivity::class.java
                            } else AfterPurchaseLoginActivity::class.java
                        } else SignUpActivityV2::class.java
                        var dataCount = 0
                        // dataCount starts at 0 and holds whatever count the callback has
                        // delivered by the time the intent below is built.
                        checkDataLimit(
                            { _, count ->
                                dataCount = count ?: 0
                            },
                            viewModelDataStore,
                            appConfig.subscriptionStatus,
                            this@PopularFragment

                        )

                        // A paid post with dataCount below 3 is tagged "MRW" with a balance of 3 -
                        // dataCount, so dataCount 1 gives a balance of 2. A paid post at 3 or more
                        // is tagged "HP" with the same formula. A free post is tagged "HP" with a
                        // balance of 0.
                        activityLauncher.launch(
                            LoginIntents.createLoginIntent(
                                requireContext(),
                                postName,
                                isPurchased,
                                isAutoLogin,
                                intentActivity,
                                DataSignupTrackerParams(
                                    "Bookmark",
                                    contentId = postName,
                                    contentTitle = postTitle,
                                    contentCategory = categories.orEmpty().joinCategoryNames(),
                                    contentCategories = categories.extractCategoryTitles(),
                                    contentType = if (isFreemium) "Free" else "Paid",
                                    userType = appConfig.getStatusDescription(),
                                    subscriptionStatus = appConfig.getStatusText(),
                                    meteredWallType = if (!isFreemium && dataCount < 3) "MRW" else "HP",
                                    meteredWallBalance = if (isFreemium) 0 else 3 - dataCount
                                ),
                                DataSigninTrackerParams(
                                    signInLocation = "Bookmark"
                                ),
                                "headlines",
                                true,
                            )
                        )
                    } else {
                        // A signed-in user toggles directly: a post that is not bookmarked is
                        // posted and a bookmarked one is deleted, and the outcome arrives in the
                        // bookmark result observer.
                        if (!isBookmark) {
                            bookmarkViewModel.post(postName)
                        } else {
                            bookmarkViewModel.delete(postName)
                        }
                    }
                }

                override fun onShareClick(item: Result) {
                    trackCardShare(
                        mContext,
                        ShareClickTrackerParams(
                            "Cardthumb",
                            item.name,
                            item.title,
                            item.categories.orEmpty().joinCategoryNames(),
                            item.categories.extractCategoryTitles(),
                            appConfig.getStatusDescription(),
                            appConfig.getStatusText(),
                        )
                    )

                    // Routed through trackArticleEvent, which sends the "share" event to
                    // trackArticleShare and not to the view tracker.
                    trackArticleEvent(item, "share")
                    DeepLinkRouter.showShareDialog(
                        binding.root.context,
                        ShareContent.fromArticleResult(item, false)
                    )
                }

                override fun onArticleClick(
                    item: Result,
                    articleType: String,
                    isSlug: Boolean
                ) {
                    // Any bookmark snackbar is dismissed so that it does not stay on screen over
                    // the opened article.
                    snackbar?.dismiss()
                    ArticleNavigator.openArticle(ArticleOpenParams(
                        item.name, item.permalink, item.title,
                        articleType,
                        requireActivity(),
                        "Beranda",
                        "Tab pilihanku",
                        "Terpopuler",
                        isSlug,
                        "Section Pilihanku"
                    ))
                }

                // The tag's list opens only when the parent fragment's host is the dashboard.
                override fun onTagClick(name: String, slug: String) {
                    TagNavigator.openTag(parentFragment?.activity, name, slug)
                }

                override fun onPlayAudioClick(item: Result) {
                    // As in onBookmarkClick, dataCount is whatever the limit callback has set so
                    // far, and it is also passed to the adapter as the read count.
                    var dataCount = 0
                    checkDataLimit(
                        { _, count ->
                            dataCount = count ?: 0
                        },
                        viewModelDataStore,
                        appConfig.subscriptionStatus,
                        this@PopularFragment

                    )
                    newsAdapter.setReadCount(dataCount)
                    val postType = if (item.isFreemium) "Free" else "Paid"
                    // Same metered rule as the bookmark path: a paid item with dataCount below 3
                    // gives "MRW", and anything else gives "HP".
                    val variationType = if (!item.isFreemium && dataCount < 3) "MRW" else "HP"
                    // The payment tier uses lastCount: guests at 3 or fewer get "MRW", members at
                    // 5 or fewer get "MP", and everyone else gets "HP", so a guest with lastCount
                    // 4 gets "HP". Paid items pass lastCount.toSubscriptionIndex(status) as the
                    // index, and free items pass 0.
                    AudioNavigator.startAudioFromArticle(
                        requireContext(),
                        item,
                        isPurchased,
                        isAutoLogin,
                        appConfig.subscriptionStatus,
                        "Terpopuler",
                        dataSignup = DataSignupTrackerParams(
                            "news audio".formatTitle(),
                            contentId = item.name,
                            contentTitle = item.title,
                            contentCategory = item.categories.orEmpty().joinCategoryNames(),
                            contentCategories = item.categories.extractCategoryTitles(),
                            contentType = postType,
                            userType = appConfig.getStatusDescription(),
                            subscriptionStatus = appConfig.getStatusText(),
                            meteredWallType = variationType,
                            meteredWallBalance = if (item.isFreemium) 0 else 3 - dataCount
                        ),
                        dataSignin = DataSigninTrackerParams(
                            signInLocation = "news audio".formatTitle(),
                        ),
                        dataPayment = DataCydaLixParams(
                            "news audio",
                            item.name,
                            item.title,
                            item.categories.orEmpty().joinCategoryNames(),
                            item.categories.extractCategoryTitles(),
                            postType,
                            appConfig.getStatusDescription(),
                            appConfig.getStatusText(),
                            if (appConfig.isGuest() && lastCount <= 3) {
                                "MRW"
                            } else if (appConfig.isMember() && lastCount <= 5) {
                                "MP"
                            } else "HP",
                            if (!item.isFreemium) {
                                lastCount.toSubscriptionIndex(
                                    appConfig.subscriptionStatus
                                )
                            } else 0
                        )
                    ) {
                        // When AudioNavigator runs this trailing lambda, it tracks the play with
                        // labels from ArticleMapper. It then plays the playlist only if
                        // ConnectionGuard finds a connection.
                        val labels = ArticleMapper.fromResult(item)
                        trackCardPlay(
                            requireContext(),
                            AudioPlayTrackerParams(
                                "Cardthumb",
                                postType,
                                item.name,
                                item.title,
                                labels.author,
                                labels.authors,
                                labels.editor,
                                labels.editors,
                                labels.tag,
                                labels.tags,
                                item.publishedDate,
                                labels.category,
                                labels.categories,
                                "Tab Mainscreen",
                                appConfig.getStatusDescription(),
                                appConfig.getStatusText(),
                            )
                        )
                        ConnectionGuard.runIfConnected(mContext, binding.root, isNetworkAvailable) {
                            playAudioPlaylist(item)
                        }
                    }
                }
            })
            setBannerListener(object : BannerSubscriptionListener {
                override fun onBannerShown() {
                    // Each banner display is tracked under this tab's location name.
                    trackBannerLocation("Tab Indeks Terpopuler", mContext)
                }

                override fun onBannerClicked() {
                    // The paywall opens through activityLauncher, with the banner location used as
                    // "type" and as the location in both attached trackers.
                    activityLauncher.launch(
                        Intent(mContext, PaywallLandingActivity::class.java).apply {
                            putExtra(
                                "type",
                                "Subscription Banner Between Articles"
                            )
                            IntentHelper.putTracker(
                                this,
                                "paymentDataTracker",
                                DataCydaLixParams(
                                    paywallLocation = "Subscription Banner Between Articles",
                                    userType = appConfig.getStatusDescription(),
                                    subscriptionStatus = appConfig.getStatusText()
                                )
                            )
                            IntentHelper.putTracker(
                                this,
                                "signinDataTracker",
                                DataSigninTrackerParams(
                                    signInLocation = "Subscription Banner Between Articles"
                                )
                            )
                        }
                    )
                }
            })
        }
        // Change animations are turned off before the adapter is attached.
        binding.contentList.disableChangeAnimations()
        binding.contentList.adapter = newsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading state is shown before the listeners and the adapter are attached.
        newsAdapter.showLoading()
        setupAdapter()

        // Only when arguments exist, tetoAudio becomes the "articleAudio" parcelable, read with
        // the typed overload on API 33 and later. When that parcelable is absent it becomes an
        // empty ArticleAudio, so in this case it is never null.
        if (arguments != null) {
            val bundle = requireArguments()
            val articleAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "articleAudio",
                    ArticleAudio::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(
                    "articleAudio"
                ) as? ArticleAudio
            }
            tetoAudio = articleAudio ?: ArticleAudio()
        }

        binding.apply {
            // init swipe refresh
            refreshLayout.setOnRefreshListener { onRefreshData(this) }
            // setupViewModel runs before observeViewModels, so refreshToken and the purchase and
            // auto-login flags are already being collected when the observers first fire.
            setupViewModel()
        }

        observeViewModels()
    }

    override fun initViewModels() {
        // NewsListViewModel and DataStoreViewModel are scoped to this fragment and
        // LiveReportViewModel to the parent fragment; requireParentFragment throws when there is
        // no parent. The exception and interaction view models are scoped to the activity, so
        // other fragments of that activity share them.
        viewModel = ViewModelProvider(this).get(NewsListViewModel::class.java)
        viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        viewModelLiveReport = ViewModelProvider(requireParentFragment()).get(LiveReportViewModel::class.java)
        viewModelException = ViewModelProvider(requireActivity()).get(ExceptionViewModel::class.java)
        viewModelInteraction =
            ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
    }

    override fun setupViewModel() {
        // The refresh layout is shown on every call, including repeat calls from
        // handleNetworkStateChange, while the rest of the setup runs once per view lifecycle.
        binding.refreshLayout.showView()
        if (setupOwner === viewLifecycleOwner) return
        setupOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getRefreshTokenFlow().collect { it ->
                refreshToken = it
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getPurchasedFlow().collect { it ->
                isPurchased = it
            }
        }

        viewModelDataStore.memberIdLive().observe(viewLifecycleOwner) {
            this.guid = it
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.userIdFlow.collect { it ->
                userId = it
            }
        }

        // This observer is bound to the view lifecycle.
        appConfig.observeStatus(viewLifecycleOwner) {
            newsAdapter.selectPosition(it)
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModelDataStore.getUsedAccountFlow().collect {
                isAutoLogin = it
            }
        }

        // Status 0 observes the free values and status 1 the premium ones; any other status leaves
        // lastCount unchanged.
        when (appConfig.subscriptionStatus) {
            0 -> viewModelDataStore.getFreeFontSizeLive()
                .observe(viewLifecycleOwner) {
                    lastCount = it
                }
            1 -> viewModelDataStore.getPremiumFontSizeLive().observe(viewLifecycleOwner) {
                lastCount = it
            }
        }
    }

    override fun observeViewModels() {

        // Every subscription status change delivered to this observer reloads the list.
        appConfig.observeStatus(viewLifecycleOwner) {
            reloadNews()
        }

        binding.apply {

            // The audio player's visibility moves the snackbar margin through setupTheme.
            viewModelInteraction.audioPlayerVisible.observe(viewLifecycleOwner) { status ->
                setupTheme(status)
            }

            viewModel.subscriptionCheckState.observe(viewLifecycleOwner) {
                observeStatusResult(it)
            }

            // Only a true value from refreshEnabled triggers a reload.
            viewModelInteraction.refreshEnabled.observe(viewLifecycleOwner) {
                if (it) {
                    reloadNews()
                }
            }

            bookmarkViewModel.getBookmarkResultLiveData().observe(viewLifecycleOwner) { result ->
                if (result is ApiResult.ApiSuccess) {
                    // On success, the registry records selectedPostName with isBookmarkRemoved,
                    // which is the state after the toggle.
                    BookmarkRegistry.setBookmarked(selectedPostName, isBookmarkRemoved)
                    result.value.result?.status?.let { status ->
                        (activity as BaseActivity).showSnackbar(
                            if (status != "-") {
                                BookmarkAction.BOOKMARK
                            } else {
                                BookmarkAction.UN_BOOKMARK
                            }, snackBar = {
                                snackbar = it
                            }
                        )
                    }
                } else if (result is ApiResult.ApiFailed) {
                    when (result.code) {
                        // Code 401 shows the failure snackbar and asks for a token refresh, whose
                        // result reaches the refreshTokenResult observer below. ApiFailed codes
                        // other than 401, 500 and 599 show nothing.
                        401 -> {
                            (activity as BaseActivity).showSnackbar(
                                BookmarkAction.API_FAILED, snackBar = {
                                    snackbar = it
                                }
                            )
                            signInViewModel.requestRefreshToken(refreshToken)
                        }

                        500 -> {
                            (activity as BaseActivity).showSnackbar(
                                BookmarkAction.API_FAILED, snackBar = {
                                    snackbar = it
                                }
                            )
                        }

                        599 -> {
                            // Code 599 replaces the list with the "maintenace" error page.
                            showErrorState(result.code, "maintenace")
                        }
                    }
                } else if (result is ApiResult.ApiNetworkFailed) {
                    (activity as BaseActivity).showSnackbar(
                        BookmarkAction.API_FAILED, snackBar = {
                            snackbar = it
                        }
                    )
                } else {
                    (activity as BaseActivity).showSnackbar(
                        BookmarkAction.API_FAILED, snackBar = {
                            snackbar = it
                        }
                    )
                }
            }

            /**
             * Observe article list from newsfeed
             **/
            viewModel.popularArticleState.observe(viewLifecycleOwner) {

                // Loading shows the shimmer, and success rebuilds the list through showArticles.
                if (it is ApiResult.ApiLoading) {
                    setProgress(true)
                } else if (it is ApiResult.ApiSuccess) {
                    requestDone = true
                    newsAdapter.clearItems()
                    showArticles(it.value)
                } else if (it is ApiResult.ApiFailed) {
                    setProgress(false)
                    // Code 500 (serverErrorCode) shows "request-failed", 599 shows "maintenace"
                    // and 401 asks for a token refresh; any other code only stops the progress.
                    if (it.code == serverErrorCode) {
                        showErrorState(it.code, "request-failed")
                    } else if (it.code == 599) {
                        showErrorState(it.code, "maintenace")
                    } else if (it.code == 401) {
                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                } else if (it is ApiResult.ApiNetworkFailed) {
                    setProgress(false)
                    showErrorState(type = "TIMEOUT")
                    Logger.d("LOG-DATA Network failed")
                } else {
                    setProgress(false)
                    Logger.d("LOG-DATA Unknown Error")
                }

            }

            /**
             * Observe access token refresh
             **/
            signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) {
                // On success, the list is reset and the new token is kept as "Bearer <token>" in
                // accessToken and in the live-report header, while the data store gets the bare
                // token. The reload runs only when the response carries a token.
                if (it is ApiResult.ApiSuccess) {

                    newsAdapter.clearItems()
                    articles.clear()
                    viewModelLiveReport.setRefresh(true)

                    it.value.data?.accessToken?.let { token ->
                        accessToken = "Bearer $token"

                        viewModelDataStore.setAccessTokenPref(token)
                        viewModelLiveReport.setAuthHeader(accessToken)
                        reloadNews()
                    }

                } else {
                    // Any result other than success opens LoginActivityV2 with the revoke details
                    // and the refresh token. Nothing happens when the held refresh token is empty
                    // or "-".
                    val token = refreshToken
                    if (token.isEmpty() || token == "-") return@observe
                    Logger.d("doIntentAfterRevoke: fragment " + this@PopularFragment.javaClass.simpleName)
                    val bundle = Bundle()
                    bundle.putString("type", "flow-parent")
                    bundle.putString("revoked_from", "dashboard_revoked")
                    bundle.putString("refreshToken", token)
                    bundle.putString("mainTab", "Tab Indeks Terpopuler")
                    bundle.putBoolean("user_revoked", true)
                    val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            // The activity-wide error state goes to handleNetworkStateChange, which treats true as
            // connected.
            viewModelException.getErrorState().observe(viewLifecycleOwner) { networkState ->
                handleNetworkStateChange(this, networkState)
            }

            viewModelInteraction.bookmarkChanges.observe(viewLifecycleOwner) { update ->
                BookmarkRegistry.setBookmarked(update.id.orEmpty(), update.status == true)
            }

        }

    }

    private fun handleNetworkStateChange(binding: FragmentTerpopulerBinding, networkState: Boolean) {
        binding.apply {
            // On reconnect the error page is hidden and setupViewModel runs again, which shows the
            // list without launching its collectors and observers a second time.
            if (networkState) {
                errorState.root.hideView()
                setupViewModel()
            } else if (!requestDone) {
                shimmerContainer.stopShimmer()
                shimmerContainer.hideView()
                refreshLayout.hideView()
                showErrorState(type = "no-internet")
            }
        }
        // Stored after the UI update; swipe refresh, try again and audio playback read it.
        isNetworkAvailable = networkState
    }

    private fun observeStatusResult(result: ApiResult<SubscriptionCheckEntities>) {
        when (result) {
            is ApiResult.ApiSuccess -> {

                val tabName = "Tab Indeks Terpopuler"
                // A successful check sends the analytics event with the profile mapped from the
                // result. It then stores the user's guid, empty when null, in the session and on
                // the adapter.
                onAnalyticsEvent(
                    guid,
                    tabName,
                    "TerpopulerFragment",
                    result.value.toProfile()
                )

                userGuid = result.value.guid ?: ""
                UserSession.saveSessionData(userGuid)
                newsAdapter.setTab("Tab Mainscreen")
                newsAdapter.setGuid(userGuid)
            }
            is ApiResult.ApiFailed -> Logger.d("Result Api failed")
            is ApiResult.ApiNetworkFailed -> Logger.d("Result Network failed")
            else -> Logger.d("Unknown Error")
        }
    }

    /**
     * The result arrives through popularArticleState in observeViewModels.
     */
    private fun reloadNews() {
        viewModel.getPopularArticle()
    }

    private fun playAudioPlaylist(item: Result) {
        //check subscription
        if (appConfig.isPremium()) {
            // audioPlay is the tapped item, and listPlaylist converts every loaded article in list
            // order.
            val audioPlay = AudioNavigator.toAudioEntityFromResult(
                item,
                "Terpopuler",
                appConfig.subscriptionStatus
            )
            val listPlaylist = AudioNavigator.toAudioEntities(
                articles,
                "Terpopuler",
                appConfig.subscriptionStatus
            )

            audioPlayerViewModel.getLocal()
            // Earlier observers are removed first so that repeated plays do not stack observers on
            // the same view lifecycle.
            audioPlayerViewModel.getAudioList().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getDeleteResult().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioIds().removeObservers(viewLifecycleOwner)
            // A non-empty stored list is removed first, and the playlist is inserted once the
            // delete result is above 0; an empty list gets the playlist at once. When the returned
            // ids are non-empty, audioPlay is posted on EventBus.
            audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    audioPlayerViewModel.remove()

                } else {
                    audioPlayerViewModel.insert(listPlaylist)
                }
            }
            audioPlayerViewModel.getDeleteResult().observe(viewLifecycleOwner) {
                if (it > 0) {
                    audioPlayerViewModel.insert(listPlaylist)
                } else {
                    Logger.d("tetopi delete failed")
                }
            }
            audioPlayerViewModel.getAudioIds().observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    EventBus.getDefault().post(audioPlay)
                }
            }

        } else {
            val intent = Intent(requireActivity(), PaywallLandingActivity::class.java)
            intent.putExtra("type", "audioPlaylist")
            startActivity(intent)
        }
    }

    /**
     * Empty results run setProgress(false), show emptyLayout and return before the list is
     * filled.
     */
    private fun showArticles(data: Article) {
        binding.apply {
            requestDone = true
            newsAdapter.clearItems()
            val fillterData = data.result

            if (fillterData.isEmpty()) {
                setProgress(false)
                emptyLayout.showView()
                return
            }

            // articles is refilled only for non-empty results, so it mirrors what the adapter
            // shows.
            articles.clear()
            articles.addAll(fillterData)
            newsAdapter.submit(fillterData)
            // Bookmark states for every shown post name are requested in a single call.
            bookmarkViewModel.checkBookmarks(*fillterData.map { it.name }.toTypedArray())
        }

        binding.apply {
            // After the list is filled, the adapter is set to the current subscription status, and
            // progress stops last.
            val subscriptionType = appConfig.subscriptionStatus
            newsAdapter.selectPosition(subscriptionType)
        }.also { setProgress(false) }

    }

    private fun setProgress(state: Boolean) {

        binding.apply {
            // true hides the empty layout and shows the shimmer only while isShimmerShown is still
            // set, then returns without touching the list.
            if (state) {
                emptyLayout.hideView()
                if (isShimmerShown) {
                    shimmerContainer.showView()
                    shimmerContainer.startShimmer()
                    isShimmerShown = false
                }
                return
            }
            // false stops the shimmer, hides the error page and shows the list; showErrorState
            // relies on this and shows its page afterwards.
            shimmerContainer.stopShimmer()
            shimmerContainer.hideView()
            errorState.root.hideView()
            contentList.showView()
        }

    }

    private fun showErrorState(errorCode: Int? = 0, type: String) {
        binding.apply {

            // setProgress(false) hides the error page, so it must run before the page is shown
            // again; errorCode is 0 unless a caller passes one.
            setProgress(false)
            errorState.root.showView()

            ErrorPageHelper.showErrorState(
                errorState,
                type,
                resources,
                errorCode,
                object : ErrorPageHelper.ErrorPageListener {

                    override fun onSettingsClick() {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }

                    override fun onTryAgainClick() {
                        // Try again does nothing while offline; when online, it resets the list
                        // the same way a swipe refresh does.
                        if (isNetworkAvailable) {
                            isShimmerShown = true
                            newsAdapter.clearItems()
                            articles.clear()
                            viewModelLiveReport.setRefresh(true)
                            reloadNews()
                        }
                    }
                }
            )
        }
    }

    /**
     * The AnalyticsTracker and BookmarkAnalytics overrides below forward to the tracker objects
     * held in the fields at the top of the class.
     */
    override fun onAnalyticsEvent(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?,
    ) {
        interactionLogger.setupUserBookmarkAnalytics(
            guid,
            screenName,
            className,
            data
        )
    }

    override fun setupUserBookmarkAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?,
    ) {
        analyticsTracker.setupUserBookmarkAnalytics(
            guid,
            screenName,
            className,
            data
        )
    }

    override fun trackArticleView(model: SharingDetailEvent) {
        interactionLogger.trackArticleView(model)
    }

    override fun trackArticleShare(model: SharingDetailEvent) {
        interactionLogger.trackArticleRead(model)
    }

    override fun trackCardShare(context: Context, data: ShareClickTrackerParams) {
        shareTracker.shareContent(context, data)
    }

    override fun trackCardOpen(context: Context, data: BookmarkClickTrackerParams) {
        analyticsTracker.trackContentBookmarked(context, data)
    }

    override fun trackCardPlay(context: Context, data: AudioPlayTrackerParams) {
        playTracker.trackAudioPlayed(context, data)
    }

    override fun checkDataLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner,
    ) {
        limitChecker.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    override fun trackBannerLocation(location: String, context: Context) {
        navigationTracker.trackAdView(
            location,
            context
        )
    }

    private fun trackArticleEvent(model: Result, event: String) {
        var categories = ""
        // Each category's string form is followed by "|", so two categories A and B give "A|B|",
        // and null categories leave the string empty.
        model.categories?.forEach {
            categories = "$categories$it|"
        }

        // Guests are tagged "guest" and everyone else "registered".
        val commentRole = if (appConfig.isGuest()) "guest" else "registered"
        val sharingEvent = SharingDetailEvent(
            commentRole,
            "Tab Indeks Terpopuler",
            "",
            model.title,
            categories,
            if (model.isFreemium) "free-access" else "subscription-only"
        )
        // Only the "share" event goes to trackArticleShare; any other event name is tracked as a
        // view.
        if (event == "share") {
            trackArticleShare(sharingEvent)
            return
        }
        trackArticleView(sharingEvent)
    }

    private class StringCollector(private val fragment: PopularFragment) :
        FlowCollector<String> {
        override suspend fun emit(value: String) {
            this.fragment.accessToken = value
        }
    }

    private class TokenCollector(private val fragment: PopularFragment) :
        FlowCollector<String> {
        override suspend fun emit(value: String) {
            this.fragment.accessToken = value
        }
    }

    private class FunctionObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            this.function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }

    private class BooleanCollector(private val fragment: PopularFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(obj: Boolean) {
            val booleanValue = obj
            this.fragment.isPurchased = booleanValue
            this.fragment.bookmarkViewModel.setPurchased(this.fragment.isPurchased)
        }
    }

    private class FlagCollector(private val fragment: PopularFragment) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            this.fragment.isAutoLogin = value
            this.fragment.bookmarkViewModel.setAutoLogin(this.fragment.isAutoLogin)
        }
    }

    private class BearerTokenCollector(private val fragment: PopularFragment) :
        FlowCollector<String> {
        override suspend fun emit(value: String) {
            this.fragment.liveReportToken = "Bearer $value"
            this.fragment.viewModelLiveReport.setAuthHeader(this.fragment.liveReportToken)
        }
    }

    private class ListCollector(private val fragment: PopularFragment) :
        FlowCollector<List<String>> {
        override suspend fun emit(list: List<String>) {
            this.fragment.bearerToken = "Bearer " + list[0]
            this.fragment.guid = list[1]
            if (this.fragment.guid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                // No user properties are passed.
                this.fragment.onAnalyticsEvent(
                    this.fragment.guid,
                    "Tab Indeks Terpopuler",
                    "TerpopulerFragment", null
                )
            }
            if (!this.fragment.limitChecker.isLimitReached()) {
                this.fragment.viewModel.getSubscriptionCheck()
            }
        }
    }

    private class ActivityFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val ownerVal = owner.value
            val hasDefaultViewModelProviderFactory = ownerVal as? HasDefaultViewModelProviderFactory
            if (hasDefaultViewModelProviderFactory != null) {
                val factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    private class FragmentProvider(private val fragment: Fragment) :
        Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class OwnerProvider(private val provider: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke()
        }
    }

    private class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    private class CreationExtrasProvider(
        private val provider: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val creationExtras = provider?.invoke()
            if (creationExtras != null) return creationExtras
            val ownerVal = owner.value
            val hasDefault = ownerVal as? HasDefaultViewModelProviderFactory
            return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }

    private class FragmentFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val ownerVal = owner.value
            val hasDefaultViewModelProviderFactory = ownerVal as? HasDefaultViewModelProviderFactory
            if (hasDefaultViewModelProviderFactory != null) {
                val factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    private class FragmentHostProvider(private val fragment: Fragment) :
        Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class HostOwnerProvider(private val provider: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke()
        }
    }

    private class HostStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    private class HostExtrasProvider(
        private val provider: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val creationExtras = provider?.invoke()
            if (creationExtras != null) return creationExtras
            val ownerVal = owner.value
            val hasDefault = ownerVal as? HasDefaultViewModelProviderFactory
            return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }

    private class ParentFactoryProvider(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val ownerVal = owner.value
            val hasDefaultViewModelProviderFactory = ownerVal as? HasDefaultViewModelProviderFactory
            if (hasDefaultViewModelProviderFactory != null) {
                val factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
                if (factory != null) return factory
            }
            return fragment.defaultViewModelProviderFactory
        }
    }

    private class ParentFragmentProvider(private val fragment: Fragment) :
        Lambda<Fragment>(0), Function0<Fragment> {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class ParentOwnerProvider(private val provider: Function0<ViewModelStoreOwner>) :
        Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
        override fun invoke(): ViewModelStoreOwner {
            return provider.invoke()
        }
    }

    private class ParentStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return owner.value.viewModelStore
        }
    }

    private class ParentExtrasProvider(
        private val provider: Function0<CreationExtras>?,
        private val owner: Lazy<ViewModelStoreOwner>
    ) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            val creationExtras = provider?.invoke()
            if (creationExtras != null) return creationExtras
            val ownerVal = owner.value
            val hasDefault = ownerVal as? HasDefaultViewModelProviderFactory
            return hasDefault?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
