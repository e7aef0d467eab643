/*
 * Shows one tag page: a cover header with image and description, related links, and a paged
 * article list with bookmarking, audio playback, sharing and error states. onCreateView inflates
 * the binding and gets the view models, which must exist before onViewCreated reads arguments,
 * wires listeners and starts observeViewModels. The first online connectivity report runs
 * setupViewModel, whose access-token collector calls loadTagNews; the results return through
 * LiveData observers into the handle methods, which fill lanretoAdapter and articleList. Any 401
 * asks for a token refresh, and handleAuthResult then stores the new token and reloads. The
 * handlers share the fields accessToken, limit, isLoadMore, isFirstSwipe, isFirstLoad and
 * isConnected.
 */
package app.lanreto.news

import ui.BaseFragment
import app.related.adapter.LanretoAdapter
import app.analytics3.AnalyticsListener
import app.analytics3.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.routing.ArticleOpenParams
import app.routing.LinkOpenParams
import app.mapper.AudioNavigator
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import bookmark.BookmarkRegistry
import app.clicks.setSafeClickListener
import app.snackbar.ErrorPageHelper
import app.snackbar.BookmarkAction
import app.snackbar.SnackbarOrigin
import network.ConnectionGuard
import app.ui.binding.LanretoListBinding
import app.subscription.model.SubscriptionCheckEntities
import tracking.DataTagTrackerParams
import app.paywall2.SnackbarHelper
import app.paywall2.gone
import extensions.setupLayout
import app.paywall2.showIf
import app.paywall2.visible
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.signup.RegisterWallActivity
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.lanreto.viewmodel.TagViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.cds.lanreto.HeaderLanreto
import id.kompas.app.service.model.cds.lanreto.Related
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import app.image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import logging.Logger
import app.routing.ArticleNavigator
import app.routing.BackPressHelper
import app.routing.LoginIntents
import app.routing.DeepLinkRouter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.paywall3.PaywallCoordinator
import app.result.ApiResult
import extension.FragmentNavigator
import intents.IntentHelper
import app.analytics.share.ShareAnalytics
import c60.ShareContent
import app.state.AppState
import id.kompas.app.service.model.lanreto.HeaderLanretoTitle
import id.kompas.app.service.model.lanreto.RelatedLink
import app.text.expandable.applyExpandableText
import app.account2.AccountMapper.toProfile
import analytics4.ShareClickTrackerParams
import analytics4.LanretoTrackerParams
import analytics4.UserPropertiesTrackerParams
import snackbar.model.TetoSpeech
import app.storage.entity.ArticleAudio
import helper.TagNavigator
import app.util3.DimensionUtils
import app.util3.StringHelper
import app.webview.WebViewHelper

/**
 * Also serves as the AnalyticsListener for the page, passing user properties on to the shared
 * AnalyticsTracker in setUpUserAnalyticsLanreto.
 */
class LanretoNewsFragmentV2 : BaseFragment(), AnalyticsListener {

    /**
     * Assigned in onCreateView, so it may only be read from onCreateView onward.
     */
    private lateinit var _binding: LanretoListBinding
    /**
     * These five view models are assigned in initViewModels, which onCreateView calls, so they are
     * ready before onViewCreated uses them.
     */
    private lateinit var _viewModel: TagViewModel
    private lateinit var _viewModelNewsList: NewsListViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var _viewModelInteraction: UserInteractionViewModel
    /**
     * Cursor for the next page, taken from meta.next in setupContentListData. 0 means there is no
     * further page, and the scroll listener then sends no load-more request. It is also passed as
     * text to the audio entities.
     */
    private var limit: Int = 0
    /**
     * Guards against duplicate load-more requests. The scroll listener sets it before calling
     * getDataTagCursor, and it is cleared by a code-200 page or by a failed or timed-out page.
     */
    private var isLoadMore: Boolean = false
    /**
     * Set after any successful load and read by handleConnectivity. It is cleared in
     * onDestroyView and onDestroy, so a recreated view starts its collectors again.
     */
    private var isFirstSwipe: Boolean = false
    /**
     * The next two flags come from the data store collectors in setupViewModel and choose which
     * sign-in screen a non-subscriber sees on bookmarking.
     */
    private var isLastArticle: Boolean = false
    private var isRegistered: Boolean = false
    private var item: ArticleAudio? = null
    /**
     * onResume cancels and replaces this job, so only one token collector from it runs at a time.
     */
    private var resumeTokenJob: Job? = null
    /**
     * Set in onAttach and used for share tracking and for opening in-app links.
     */
    private lateinit var _context: Context
    /**
     * This flag and sourceActivity decide in popBackStackOrFinish which back stack is popped.
     */
    private var isEpaperHyperlink = false
    private var sourceActivity: String? = ""

    private val eventTracker = AnalyticsTracker()
    private val limitObserver = PaywallCoordinator()
    private val shareAnalytics = ShareAnalytics()
    val _viewModelBookmark by activityViewModels<BookmarkViewModel>()
    val _viewModelAudioPlayer by viewModels<AudioPlayerViewModel>()
    val _viewModelSignIn by viewModels<SignInViewModel>()
    /**
     * A getter, so every access reads the current user config rather than a value captured when
     * the fragment was built.
     */
    private val config get() = KompasApp.getUserConfig()

    /**
     * The lambda lets the adapter ask at any time whether the fragment is still added to its
     * activity.
     */
    private val lanretoAdapter = LanretoAdapter { isAdded }
    /**
     * Stored with its "Bearer " prefix, ready to pass straight to the tag requests.
     */
    private var accessToken = ""
    private var guid = ""
    var refreshToken = ""
    private var tagName = ""
    private var tagSlug = ""
    private var tagImage = ""
    private var tagSubtitle = ""
    /**
     * Last state reported to handleConnectivity; refresh, retry and article clicks check it before
     * doing any work.
     */
    private var isConnected = true
    /**
     * Lets setLoading show the shimmer once per load cycle; refresh and retry set it back to true.
     */
    private var isFirstLoad = true
    private var location = ""
    private var openFrom = ""
    /**
     * Every article currently shown, from both the tag pages and the latest-articles fallback. It
     * supplies the audio playlist and the TetoSpeech lookup.
     */
    private val articleList = mutableListOf<Result>()

    //this function use for set cover content height
    fun setCoverHeight(height: Int) {
        // The height goes into two places: the expanded constraint set that MotionLayout applies
        // to the cover container, and the cover image's own layout params. Both get the same value
        // converted from dp to pixels for the activity, so the container and the image keep the
        // same height.
        with(_binding) {
            motionLanreto.getConstraintSet(R.id.expanded)?.constrainHeight(
                R.id.cl_cover_lanreto, DimensionUtils.dpToPxRounded(requireActivity(), height)
            )
            val coverLayoutParam = ivCoverLanreto.layoutParams
            coverLayoutParam.height = DimensionUtils.dpToPxRounded(requireActivity(), height)
            ivCoverLanreto.requestLayout()
        }
    }

    // set limit paywall
    fun setLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        // The coordinator reports the limit through doSetLimit as a string and a nullable count.
        // The callers below treat a null count as 0.
        limitObserver.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is reset and set up before the arguments are read, so the name it is given
        // here is the empty initial slug; setupContentListData sets the real slug once articles
        // arrive.
        lanretoAdapter.reset()
        setupContentList()

        this.tagSlug = arguments?.getString("slug")?:""
        this.tagName = arguments?.getString("name")?:""
        // A missing "location" becomes the text "null" rather than "", which onShareClick maps to
        // "Lanreto Page".
        this.location = (arguments?.getString("location")).toString()
        this.openFrom = arguments?.getString("open_from")?:""
        isEpaperHyperlink = arguments?.getBoolean("epaperhyperlinkflag")?:false
        // Each of name and slug is filled from the other when missing. For example, slug
        // "banjir-jakarta" alone gives name "banjir jakarta", and name "Banjir Jakarta" alone
        // gives slug "banjir-jakarta". If both are missing, both stay empty.
        if(tagName.isEmpty()){
            tagName = tagSlug.lowercase().replace("-", " ")
        }
        if(tagSlug.isEmpty()){
            tagSlug = tagName.lowercase().replace(" ","-")
        }
        _viewModelInteraction.setSnackbarOrigin(SnackbarOrigin.LANRETO)

        // A screen that opens this page after a successful bookmark passes this argument, and the
        // confirmation is shown once the view exists.
        if (this.arguments?.getString("bookmarkingStatus") == "success") {
            val message = this.getString(R.string.txt_bookmark_success)
            with(SnackbarHelper) {
                this@LanretoNewsFragmentV2.showSnackbarForFragment(_binding.root, message, "success", -1)
            }
        }

        registerReadLaterListener()

        _binding.ivBack.setOnClickListener {
            handleBackPress()
        }
        _binding.collapsingTitle.text = requireActivity().getString(R.string.expanded_tab_lanreto)
        _binding.ivShareLanreto.setSafeClickListener { onShareClick() }
        // Only a completed transition changes the title: the collapsed state shows the capitalized
        // tag name in the collapsed string and the expanded state shows the generic title.
        // Intermediate progress is ignored.
        _binding.motionLanreto.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                when(currentId) {
                    R.id.collapsed -> _binding.collapsingTitle.text = requireActivity().getString(R.string.collapsed_tab_lanreto, StringHelper.capitalizeWords(tagName))
                    R.id.expanded -> _binding.collapsingTitle.text = requireActivity().getString(R.string.expanded_tab_lanreto)
                }
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
        })
        _binding.srlContent.setOnRefreshListener { onRefresh() }

        // The check runs on scroll state changes, not on every scrolled pixel.
        // canScrollVertically(1) being false means the list is at its bottom, and the three
        // conditions together allow one request per page, with limit as the cursor.
        _binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1) && !isLoadMore && limit != 0) {
                    isLoadMore = true
                    _viewModel.getDataTagCursor(tagSlug, accessToken, limit)
                }
            }
        })
        observeViewModels()
    }

    // reloads the tag when a bookmark result comes back from the read later screen
    fun registerReadLaterListener() {
        // The tag from the result is loaded without changing tagSlug, so later refreshes and the
        // share link still use the tag the page was opened with. A missing value does nothing.
        setFragmentResultListener("fromReadLater") { _, bundle ->
            val bookmarkedTag = bundle.getString("bookmarked_tag")
            Logger.log("cek dapet value nya ga $bookmarkedTag")
            if (bookmarkedTag != null) {
                loadTagNews(bookmarkedTag)
            }
        }
    }

    private fun onShareClick() {
        // Only the two related-page names pass through unchanged; every other location, including
        // the text "null", is tracked as the main page.
        val pageName = when (location) {
            "Topik Terkait Page" -> "Topik Terkait Page"
            "Topik Hangat Page" -> "Topik Hangat Page"
            else -> "Lanreto Page"
        }
        // The share event is tracked before the dialog opens, with the capitalized tag name as the
        // content title.
        val trackerParam = ShareClickTrackerParams(
            pageName,
            contentTitle = StringHelper.capitalizeWords(tagName),
            userType = config.userType,
            subscriptionStatus = config.userGroup,
        )
        trackShareClick(_context, trackerParam)
        // The link is built from tagSlug and shared together with the current tag name and the
        // header image URL.
        DeepLinkRouter.showShareDialog(
            _binding.root.context, ShareContent.fromSection(
                url = "https://www.torrevo.example/label/$tagSlug", title = tagName, imageUrl = tagImage, isTag = true ,
            )
        )
    }

    /**
     * These two resize the cover between its default and expanded heights and are the click
     * actions for the description text in bindLanretoHeader.
     */
    private fun collapseCover() = setCoverHeight(requireActivity().resources.getInteger(R.integer.lanreto_cover_default_height))

    private fun expandCover() = setCoverHeight(requireActivity().resources.getInteger(R.integer.lanreto_cover_expanded_height))

    private fun handleLanretoResult(result: ApiResult<HeaderLanreto>) {
        when (result) {
            is ApiResult.ApiLoading -> setLoading(true)
            is ApiResult.ApiSuccess -> {
                // Set on a successful header so later online reports only show the cover again and
                // do not restart the collectors.
                isFirstSwipe = true
                // The cover is hidden and the adapter cleared first; bindLanretoHeader makes the
                // cover visible again after it has been rebound.
                _binding.clCoverLanreto.gone()
                lanretoAdapter.clearItems()
                val lanreto = result.value
                val lanretoResult = lanreto.result
                // title is used unless it is missing or "", in which case the raw name is used.
                tagName = if (lanretoResult?.title.isNullOrEmpty()) {
                    lanretoResult?.name ?: tagName
                } else {
                    lanretoResult?.title ?: tagName
                }
                tagImage = lanreto.result?.image ?: ""
                tagSubtitle = lanreto.result?.description ?: ""
                // Both binders read the same result, so the header and the related links always
                // describe the same response.
                bindLanretoHeader(result.value)
                bindRelatedTags(result.value)
            }
            is ApiResult.ApiFailed -> {
                // A 401 leaves the page as it is and asks for a new token; handleAuthResult
                // reloads once the token arrives. Codes other than 401 and 500 only stop the
                // loading state.
                when (result.code) {
                    401 -> _viewModelSignIn.requestRefreshToken(refreshToken)
                    500 -> showError(result.code, "request-failed")
                }
                setLoading(false)
            }
            is ApiResult.ApiNetworkFailed -> {
                showError(type = "TIMEOUT")
                setLoading(false)
            }
            else -> Logger.log("LOG-DATA Unknown Error")
        }
    }

    private fun handleTopikHangatResult(result: ApiResult<Article>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                isFirstSwipe = true
                // Articles are added only when the body code is 200 (see setupContentListData).
                setupContentListData(result.value.code, result.value)
                // A short first page is padded with the latest articles. For example, 4 tag
                // articles trigger getLatestArticles, and handleResultApiResult adds those under
                // their own header below them.
                if (result.value.result.size < 10) {
                    _viewModelNewsList.getLatestArticles()
                }
                // The event is sent on every successful page of this result with the tag name's
                // first letter capitalized, for example "banjir" becomes "Banjir".
                trackEvent(
                    requireContext(),
                    "topik_hangat_clicked",
                    DataTagTrackerParams(
                        tagName.replaceFirstChar { it.uppercase() },
                        openFrom,
                        config.userType,
                        config.userGroup
                    )
                )
            }
            is ApiResult.ApiFailed -> {
                // 599 shows the maintenance error page. As in the header handler, a 401 waits for
                // the token refresh to reload.
                when (result.code) {
                    401 -> _viewModelSignIn.requestRefreshToken(refreshToken)
                    500 -> showError(result.code, "request-failed")
                    599 -> showError(result.code, "maintenace")
                }
                setLoading(false)
            }
            is ApiResult.ApiNetworkFailed -> {
                showError(type = "TIMEOUT")
                setLoading(false)
                Logger.log("LOG-DATA Network failed")
            }
            else -> Logger.log("LOG-DATA Unknown Error")
        }
    }

    //handle no internet event
    private fun handleConnectivity(isOnline: Boolean) {
        // Online before any successful load starts the data store collectors, and the access-token
        // collector among them triggers the first load. Online after a success only brings the
        // cover back, because the content is already there. Offline stops the shimmer and shows
        // the no-internet page.
        with(_binding) {
            if (isOnline) {
                if (!isFirstSwipe) {
                    setupViewModel()
                } else {
                    clCoverLanreto.visible()
                }
            } else {
                shimmerContainer.stopShimmer()
                shimmerContainer.gone()
                showError(type = "no-internet")
            }
            isConnected = isOnline
        }
    }

    fun loadTagNews(slug: String = tagSlug) {
        // The error frame is hidden first so the new request is not shown behind an old error
        // page. The call goes through setFrameVisible, so it takes effect on the next main-thread
        // pass.
        setFrameVisible(false)
        _viewModel.getDataTag(slug, accessToken)
        // The reader's subscription feeds the page's user analytics (handleArticleResponse).
        _viewModel.getSubscriptionCheck()
    }

    //handle timeout and error type
    fun showError(code: Int? = 0, type: String) {
        // The error frame is shown while the cover and list are hidden, so only the error page is
        // visible. The code defaults to 0 for types that have no HTTP status.
        setFrameVisible(true)
        with(_binding) {
            clCoverLanreto.gone()
            srlContent.gone()
            ErrorPageHelper.showErrorState(
                errorState,
                type,
                resources,
                code,
                object : ErrorPageHelper.ErrorPageListener {
                    // The settings action opens the Wi-Fi settings screen, and the try-again
                    // action goes through handleOnRetryConnection, which does nothing while
                    // offline.
                    override fun onSettingsClick() {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }

                    override fun onTryAgainClick() {
                        handleOnRetryConnection()
                    }
                }
            )
        }
    }

    //handle refresh
    private fun onRefresh() {
        with(_binding) {
            // The pull spinner is stopped at once, because the shimmer or the error page shows the
            // progress from here on.
            srlContent.isRefreshing = false
            if (isConnected) {
                // Resetting isFirstLoad and clearing both the adapter and articleList gives the
                // reload the same state as a first visit, so the shimmer shows and pages are not
                // appended to old ones.
                isFirstLoad = true
                lanretoAdapter.clearItems()
                articleList.clear()
                loadTagNews()
            } else {
                srlContent.gone()
                clCoverLanreto.gone()
                showError(type = "no-internet")
            }
        }
    }

    //handle from internet retry
    private fun handleOnRetryConnection() {
        // While offline nothing happens and the error page stays. Online, the state is cleared as
        // in onRefresh and the error frame is hidden.
        if (isConnected) {
            isFirstLoad = true
            lanretoAdapter.clearItems()
            articleList.clear()
            loadTagNews()
            setFrameVisible(false)
        }
    }

    fun setupContentList() {
        // Sets the adapter's name and marks it as the tag page, then attaches it to the list; the
        // click callback below routes each item action.
        lanretoAdapter.setName(tagSlug)
        lanretoAdapter.setLanretoPage(true)
        _binding.rvContent.setupLayout()
        _binding.rvContent.adapter = lanretoAdapter
        lanretoAdapter.setOnItemClickCallback(object : LanretoAdapter.OnItemClickCallback {
            override fun onRelatedClick(data: Related) {
                // A related item without a URL is ignored. Links on the site's own host open
                // inside the app as tag-list links; any other link opens in a WebView titled with
                // the item title or "".
                val link = data.url ?: return
                if (link.contains("www.torrevo.example")) {
                    val linkHttp = link.replace("https://", "")
                    linkHttp.split("/")
                    Logger.log("cek $link")
                    ArticleNavigator.openLink(LinkOpenParams(_context, link, "tagNewsList", tagSlug, tagSlug))
                } else {
                    WebViewHelper.openInWebView(requireActivity(), link, data.title ?: "")
                }
            }

            override fun onViewMore() {
                // The adapter's item count is set to the limit reported through setLimit's
                // callback; a null count becomes 0.
                var limit = 0
                setLimit(
                    { _, l -> limit = l ?: 0 },
                    _viewModelDataStore,
                    config.subscriptionStatus,
                    this@LanretoNewsFragmentV2
                )
                lanretoAdapter.setItemCount(limit)
            }

            override fun onLanretoClick(name: String, slug: String) {
                TagNavigator.openTag(parentFragment?.activity, name, slug)
            }

            override fun onBookmarkChanged(status: Boolean, data: Result) {
                // Status 0 (non-subscriber) never changes a bookmark here. With the last-article
                // flag set the login screen opens; otherwise the register wall opens with sign-up
                // and sign-in tracking attached to the intent.
                if (config.subscriptionStatus == 0) {
                    if (isLastArticle) {
                        with(LoginIntents) {
                            requireActivity().openLastArticleLogin(
                                isRegistered,
                                "from_last_article",
                                data.name,
                                tagSlug,
                                "tagNewsList"
                            )
                        }
                        return
                    }
                    var limit = 0
                    setLimit(
                        { _, l -> limit = l ?: 0 },
                        _viewModelDataStore,
                        config.subscriptionStatus,
                        this@LanretoNewsFragmentV2
                    )

                    val signupDataParams = DataSignupTrackerParams(
                        signUpTrigger = "Bookmark",
                        contentId = data.name,
                        contentTitle = data.title,
                        contentCategories = data.category.map { category ->
                            category.name?.lowercase()?.let { StringHelper.capitalizeWords(it) } ?: ""
                        },
                        contentCategory = StringHelper.joinCategoryNames(data.categories),
                        contentType = if (data.isFreemium) "Free" else "Paid",
                        userType = config.userType,
                        subscriptionStatus = config.userGroup,
                        meteredWallType = if (data.isFreemium) "HP" else if (limit < AppState.freeArticleLimit) "MRW" else "HP",
                        meteredWallBalance = if (data.isFreemium) 0 else AppState.freeArticleLimit - limit
                    )
                    val signinDataTrackerParams = DataSigninTrackerParams(signInLocation = "Bookmark")
                    val intent = Intent(requireActivity(), RegisterWallActivity::class.java)
                        .putExtra("type", "from_last_article")
                        .putExtra("isBookmarkingId", data.name)
                        .putExtra("lastArticle", tagSlug)
                        .putExtra("articleType", "tagNewsList")
                    // putTracker is applied twice, so the intent carries both the sign-up and the
                    // sign-in parameters under separate keys.
                    startActivity(
                        IntentHelper.putTracker(
                            IntentHelper.putTracker(intent, "signupDataTracker", signupDataParams),
                            "signinDataTracker",
                            signinDataTrackerParams
                        )
                    )
                    return
                }
                // status is the current bookmark state, so false adds the bookmark and true
                // removes it. The outcome comes back through handleBookmarkResult.
                if (!status) {
                    _viewModelBookmark.post(data.name)
                } else {
                    _viewModelBookmark.delete(data.name)
                }
            }

            override fun onResultClick(data: Result) {
                // The audio is only started while connected; ConnectionGuard handles the offline
                // case using the root view.
                ConnectionGuard.runIfConnected(requireContext(), _binding.root, isConnected) {
                    openArticleAudio(data)
                }
            }

            override fun onResultSelected(item: Result) {
                // Opens the article with the tag name and slug and the referral and page labels,
                // so tracking in the article screen can attribute the visit to this page.
                ArticleNavigator.openArticle(
                    ArticleOpenParams(
                        item.name,
                        item.permalink,
                        item.title,
                        item.articleType,
                        requireActivity(),
                        "tagNewsList",
                        tagName,
                        tagSlug,
                        true,
                        "Lanreto Page"
                    )
                )
            }
        })
    }

    fun setupViewModel() {
        // Each collector runs on the IO dispatcher for as long as the view lives and only copies
        // the latest stored value into a field that other methods read when needed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getUsedAccountFlow().collect {
                isRegistered = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getLastArticleStatus().collect {
                isLastArticle = it
            }
        }

        // guid is written here and by the guid flow collector below; whichever emits last wins.
        _viewModelDataStore.memberIdLive().observe(
            viewLifecycleOwner
        ) {
            guid = it
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
        // loads the tag once the access token is known
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The settings store re-emits on every write; only a new token reloads the tag.
            _viewModelDataStore.getAccessTokenFlow().distinctUntilChanged().collect {
                // The prefix is added here, so every request made from loadTagNews carries a ready
                // header value.
                accessToken = "Bearer $it"
                loadTagNews()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            _viewModelDataStore.getGuidFlow().collect {
                guid = it
            }
        }
    }

    private fun handleBookmarkResult(result: ApiResult<BookmarkedResult>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                // A result without a name is ignored. A non-empty id other than "-" means the
                // article is now bookmarked; otherwise it is marked unbookmarked. Each case
                // updates the shared registry and shows the matching snackbar.
                val articleId = result.value.result?.name ?: return
                if (articleId.isNotEmpty() && articleId != "-") {
                    BookmarkRegistry.setBookmarked(articleId, true)
                    (activity as? BaseActivity)?.showSnackbar(BookmarkAction.BOOKMARK)
                } else {
                    BookmarkRegistry.setBookmarked(articleId, false)
                    (activity as? BaseActivity)?.showSnackbar(BookmarkAction.UN_BOOKMARK)
                }
            }
            is ApiResult.ApiFailed -> {
                Logger.log(result.message ?: "Unknown Error")
                // A 401 shows the failure snackbar and also asks for a token refresh. A 599
                // replaces the page with the maintenance error, and other codes are only logged.
                when (result.code) {
                    401 -> {
                        Logger.log("Unauthorized")
                        (activity as? BaseActivity)?.showSnackbar(BookmarkAction.API_FAILED)
                        _viewModelSignIn.requestRefreshToken(refreshToken)
                    }
                    500 -> {
                        Logger.log("Server down")
                        (activity as? BaseActivity)?.showSnackbar(BookmarkAction.API_FAILED)
                    }
                    599 -> showError(result.code, "maintenace")
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                val message = getString(R.string.txt_api_failed_connection_timeout)
                with(SnackbarHelper) {
                    this@LanretoNewsFragmentV2.showSnackbarForFragment(_binding.snackbarContent, message, "error", 5000)
                }
            }
            else -> (activity as? BaseActivity)?.showSnackbar(BookmarkAction.API_FAILED)
        }
    }

    private fun handleAuthResult(result: ApiResult<AuthDTO>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                // A success without an access token is ignored. Otherwise the old list is cleared,
                // the token is stored in both the field and the preferences, and the tag reloads
                // with it.
                val token = result.value.data?.accessToken ?: return
                _binding.clCoverLanreto.gone()
                lanretoAdapter.clearItems()
                articleList.clear()
                accessToken = "Bearer $token"
                _viewModelDataStore.setAccessTokenPref(token)
                loadTagNews()
            }
            is ApiResult.ApiFailed -> {
                // the session was revoked, so the user is sent back to the login screen
                val revokedToken = "refreshtoken not found"
                // Opens the login screen with extras marking the session as revoked from this
                // page.
                if (revokedToken.isNotEmpty() && revokedToken != "-") {
                    Logger.log("doIntentAfterRevoke: fragment ${javaClass.simpleName} | $revokedToken")
                    val bundle = Bundle()
                    bundle.putString("type", "flow-main")
                    bundle.putString("revoked_from", "lanreto_revoked")
                    bundle.putString("refreshToken", revokedToken)
                    bundle.putString("mainTab", "-")
                    bundle.putBoolean("user_revoked", true)
                    val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
                // Popping with a null name and INCLUSIVE removes every entry on the parent back
                // stack, not just this fragment.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            else -> Logger.log("")
        }
    }

    fun openArticleAudio(item: Result) {
        // Only subscription status 2 plays audio; every other status opens the paywall landing
        // screen for the audio playlist.
        if(config.subscriptionStatus == 2) {
            val articleAudio =
                AudioNavigator.toAudioEntityFromResult(item, tagSlug, config.subscriptionStatus, limit.toString())
            val localAudio = AudioNavigator.toAudioEntities(
                articleList,
                tagSlug,
                config.subscriptionStatus,
                limit.toString()
            )
            // Previous observers are removed first, so repeated taps do not stack observers that
            // would insert the playlist several times. The chain is: load the stored list; if it
            // is not empty, remove it and insert the new one after a delete count above 0; if it
            // is empty, insert right away.
            _viewModelAudioPlayer.getLocal()
            _viewModelAudioPlayer.getAudioList().removeObservers(viewLifecycleOwner)
            _viewModelAudioPlayer.getDeleteResult().removeObservers(viewLifecycleOwner)
            _viewModelAudioPlayer.getAudioIds().removeObservers(viewLifecycleOwner)
            _viewModelAudioPlayer.getAudioList().observe(viewLifecycleOwner) { audioEntities->
                if (audioEntities.isNotEmpty()) {
                    Logger.log("tetopi audiolocal not empty true")
                    _viewModelAudioPlayer.remove()
                } else {
                    Logger.log("tetopi audiolocal empty")
                    _viewModelAudioPlayer.insert(localAudio)
                }
            }
            _viewModelAudioPlayer.getDeleteResult().observe(viewLifecycleOwner) { index ->
                if (index > 0) {
                    Logger.log("tetopi delete success")
                    _viewModelAudioPlayer.insert(localAudio)
                } else {
                    Logger.log("tetopi delete failed")
                }
            }
            // Once stored audio ids are present, the tapped article's entity is posted on the
            // default EventBus for the player.
            _viewModelAudioPlayer.getAudioIds().observe(viewLifecycleOwner) {articleAudio2->
                if(articleAudio2.isNotEmpty()) {
                    Logger.log("articleAudio item 5 $articleAudio2")
                    EventBus.getDefault().post(articleAudio)
                }
            }
            return
        }
        startActivity(Intent(requireActivity(), PaywallLandingActivity::class.java).putExtra("type", "audioPlaylist"))
    }

    fun handleBackPress() {
        // Does nothing when detached; otherwise BackPressHelper receives popBackStackOrFinish as
        // the action to run.
        val activity = activity ?: return
        BackPressHelper.setBackPressAction({
            popBackStackOrFinish()
        }, activity)
    }

    fun setFrameVisible(isShow: Boolean) {
        // The change is posted to the root view's queue, so it runs after the current main-thread
        // work, and posts made one after another are applied in order.
        _binding.root.post {
            _binding.errorState.root.showIf(isShow)
        }
    }

    fun setupContentListData(code: Int, result: Article) {
        // Only code 200 adds articles. It also clears the load-more guard.
        if(code == 200) {
            val list = result.result
            showArticles(list)
            articleList.addAll(list)
            lanretoAdapter.setSubscriptionInfo(config.subscriptionStatus, config.userType, config.userGroup)
            lanretoAdapter.setName(tagSlug)
            lanretoAdapter.setReferralAndSection("tagNewsList", tagSlug)
            // limit is reset before meta.next is read, so a page without next ends paging. For
            // example, next 20 makes the next bottom-of-list scroll request cursor 20, and a
            // missing next leaves 0.
            this.limit = 0
            result.meta?.next?.let { this.limit = it }
            this.isLoadMore = false
            _binding.srlContent.visible()
            setLoading(false)
        }
    }

    fun observeViewModels() {
        // Each LiveData is observed with the view lifecycle, so handlers stop when the view is
        // destroyed and are attached again for a new view.
        _viewModelException.getErrorState()
            .observe(viewLifecycleOwner) { isOnline -> handleConnectivity(isOnline) }

        _viewModelBookmark.getBookmarkResultLiveData().observe(viewLifecycleOwner) { handleBookmarkResult(it) }

        _viewModelSignIn.refreshTokenResult.observe(viewLifecycleOwner) { handleAuthResult(it) }

        _viewModel.headerTagState.observe(viewLifecycleOwner) { handleLanretoResult(it) }

        _viewModel.articleState.observe(viewLifecycleOwner) { handleTopikHangatResult(it) }

        _viewModelNewsList.latestArticlesState.observe(viewLifecycleOwner) { handleResultApiResult(it) }

        _viewModel.articleCursorState.observe(viewLifecycleOwner) { handleContentResult(it) }

        _viewModel.subscriptionCheckState.observe(viewLifecycleOwner) { handleArticleResponse(it) }
    }

    // handle article response
    private fun handleArticleResponse(result: ApiResult<SubscriptionCheckEntities?>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                // The subscription result supplies the user profile for analytics, and its
                // membership slug becomes the adapter's title, or "" when missing.
                setUpUserAnalyticsLanreto(
                    guid,
                    tagName,
                    LanretoNewsFragmentV2::class.java.name,
                    result.value?.toProfile()
                )
                lanretoAdapter.setLanretoTitle(result.value?.membershipSlug ?: "")
            }
            is ApiResult.ApiFailed -> Logger.log("Result Api failed")
            is ApiResult.ApiNetworkFailed -> Logger.log("Result Network failed")
            else -> Logger.log("Unknown Error")
        }
    }

    // handle load-more content response
    private fun handleContentResult(result: ApiResult<Article>) {
        with(_binding) {
            when (result) {
                is ApiResult.ApiLoading -> {
                    // The load-more spinner only appears for a loading state that reports
                    // isLoading. Every other branch hides it.
                    if (result.isLoading) {
                        pbContentMore.visible()
                    }
                }
                is ApiResult.ApiSuccess -> {
                    pbContentMore.gone()
                    // Uses the same path as the first page, so results are appended and limit
                    // moves on to the next cursor.
                    isFirstSwipe = true
                    setupContentListData(result.value.code, result.value)
                }
                is ApiResult.ApiFailed -> {
                    // isLoadMore is cleared on failure and on timeout, so a later scroll to the
                    // bottom can retry the same cursor.
                    isLoadMore = false
                    when (result.code) {
                        401 -> _viewModelSignIn.requestRefreshToken(refreshToken)
                        500 -> showError(result.code, "request-failed")
                    }
                    pbContentMore.gone()
                }
                is ApiResult.ApiNetworkFailed -> {
                    val message = getString(R.string.txt_api_failed_connection_timeout)
                    with(SnackbarHelper) {
                        this@LanretoNewsFragmentV2.showSnackbarForFragment(_binding.snackbarContent, message, "error", 5000)
                    }
                    isLoadMore = false
                    pbContentMore.gone()
                }
                else -> {
                    pbContentMore.gone()
                    Logger.log("LOG-DATA Unknown Error")
                }
            }
        }
    }

    // handle latest news list result
    private fun handleResultApiResult(result: ApiResult<Article>) {
        when (result) {
            is ApiResult.ApiSuccess -> {
                // Latest articles arrive when the tag page was short. They are appended under
                // their own header item after the tag results and also join articleList, so audio
                // and TetoSpeech matching cover them too.
                setFrameVisible(false)
                setLoading(false)
                isFirstSwipe = true
                val list = result.value.result
                articleList.addAll(list)
                lanretoAdapter.addHeader(HeaderLanretoTitle("Terbaru di Torrevo"))
                showArticles(list)
            }
            is ApiResult.ApiFailed -> {
                setLoading(false)
                when (result.code) {
                    401 -> _viewModelSignIn.requestRefreshToken(refreshToken)
                    500 -> showError(result.code, "request-failed")
                    599 -> showError(result.code, "maintenace")
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                setLoading(false)
                showError(type = "TIMEOUT")
                Logger.log("LOG-DATA Network failed")
            }
            else -> Logger.log("LOG-DATA Unknown Error")
        }
    }

    private fun showArticles(data: List<Result>) {
        // Adds the rows first and then asks for their bookmark states, so bookmark results find
        // their rows in the adapter.
        lanretoAdapter.addResults(data)
        syncBookmarkStatus(data)
    }

    // sync bookmark status
    fun syncBookmarkStatus(data: List<Result>) {
        // All names are sent in one call as varargs; an empty list sends none.
        _viewModelBookmark.checkBookmarks(
            *data.map { item -> item.name }.toTypedArray()
        )
    }

    // shows the shimmer only on the first load
    fun setLoading(progressBar: Boolean) {
        with(_binding) {
            // true shows the shimmer only if isFirstLoad is still set and clears it, so later
            // loading states show nothing. false always hides it.
            if (progressBar) {
                if (isFirstLoad) {
                    shimmerContainer.visible()
                    shimmerContainer.startShimmer()
                    isFirstLoad = false
                }
            } else {
                shimmerContainer.stopShimmer()
                shimmerContainer.gone()
            }
        }
    }

    fun bindLanretoHeader(data: HeaderLanreto) {
        val result = data.result
        // The image is loaded only when present, with a default drawable as placeholder.
        result?.image?.let { image ->
            ImageLoader.loadImageWithOptions(
                requireActivity(),
                image,
                _binding.ivCoverLanreto,
                "CENTER_CROP",
                R.drawable.default_cover_lanreto
            )
        }
        _binding.tvLanretoName.text = StringHelper.capitalizeWords(tagName)
        val description = result?.description
        val height: Int
        // With a description, the text is limited in width, shown as two lines that expand on tap,
        // and the cover starts at the default height while the text taps resize it. Without one,
        // the text and its spacer are hidden and the cover takes the shorter no-description
        // height.
        if (!description.isNullOrEmpty()) {
            _binding.tvLanretoDescription.setMaxEms(requireActivity().resources.getInteger(R.integer.lanreto_cover_max_char))
            height = requireActivity().resources.getInteger(R.integer.lanreto_cover_default_height)
            _binding.tvLanretoDescription.applyExpandableText(
                description,
                2,
                true,
                onClickShortText = { expandCover() },
                onClickFullText = { collapseCover() }
            )
        } else {
            _binding.viewSpace.gone()
            _binding.tvLanretoDescription.gone()
            height = requireActivity().resources.getInteger(R.integer.lanreto_cover_non_description_height)
        }
        setCoverHeight(height)
        _binding.clCoverLanreto.visible()
    }

    fun bindRelatedTags(data: HeaderLanreto) {
        val related = data.result?.related
        // Null entries are dropped; a null or empty list adds no related-links row.
        if (!related.isNullOrEmpty()) {
            lanretoAdapter.addRelatedLinks(RelatedLink(related.filterNotNull()))
        }
    }

    //initiate view model
    fun initViewModels() {
        // The tag, news list and data store view models belong to this fragment. The exception and
        // interaction models belong to the activity, so their state is shared with other screens
        // of that activity.
        _viewModel = ViewModelProvider(this).get(TagViewModel::class.java)
        _viewModelNewsList = ViewModelProvider(this).get(NewsListViewModel::class.java)
        _viewModelDataStore = ViewModelProvider(this).get(DataStoreViewModel::class.java)
        _viewModelException =
            ViewModelProvider(requireActivity()).get(ExceptionViewModel::class.java)
        _viewModelInteraction =
            ViewModelProvider(requireActivity()).get(UserInteractionViewModel::class.java)
    }

    private fun popBackStackOrFinish() {
        // Pages opened from the epaper flow are popped through FragmentNavigator; the rest are
        // popped by tag from the parent manager. Both pops are inclusive, removing this fragment's
        // entry.
        if(isEpaperHyperlink || sourceActivity.equals("Epaper Detail Article Activity")){
            with(FragmentNavigator) {
                this@LanretoNewsFragmentV2.popBackStack(
                    this@LanretoNewsFragmentV2.tag,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }else {
            parentFragmentManager.popBackStack(this.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read in onAttach so popBackStackOrFinish has it even before the view exists.
        sourceActivity = arguments?.getString("Epaper Detail Article Activity")
        _context = context
        // Registered with the fragment as lifecycle owner, so the callback is only active while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        _binding = LanretoListBinding.inflate(inflater, container, false)
        initViewModels()
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        // The token is kept current on every resume without reloading the list, unlike the
        // collector in setupViewModel.
        resumeTokenJob?.cancel()
        resumeTokenJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            _viewModelDataStore.getAccessTokenFlow().collect {
                accessToken = "Bearer $it"
            }
        }
        // Subscription data may change on other screens, so the adapter gets it again on every
        // resume.
        lanretoAdapter.setSubscriptionInfo(config.subscriptionStatus, config.userType, config.userGroup)
        trackScreenView()
    }

    private fun trackScreenView() {
        // Only the fragment on top sends a screen view, so a page covered by another fragment is
        // not counted.
        if (!with(FragmentNavigator) { activity.isFragmentInTop(this@LanretoNewsFragmentV2::class) }) return
        val lanretoData = LanretoTrackerParams(
            userType = config.userType,
            subscriptionStatus = config.userGroup,
            subscriptionPackage = "",
            slug = tagSlug,
            name = tagName,
        )
        sendScreenTrack(lanretoData, this::class.java.name, requireActivity().baseContext)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, so the state is checked before
        // registering and before unregistering.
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

    /**
     * Because the subscription is sticky, a TetoSpeech posted before registration is still
     * delivered in onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(tetospeech: TetoSpeech) {
        // Only rubric events are handled, and the sticky copy is removed so it is not delivered
        // again. When articleList is empty, the event is still removed and nothing plays.
        if (tetospeech.isRubric) {
            EventBus.getDefault().removeStickyEvent(tetospeech)
            item = tetospeech.audioPlayerEntity
            if (articleList.isNotEmpty()) {
                // Articles are matched by published date and permalink, not by id. Only the first
                // match is played.
                val articleFound = articleList.firstOrNull {
                    it.publishedDate == tetospeech.audioPlayerEntity.publishedDate &&
                            it.permalink == tetospeech.audioPlayerEntity.permalink
                }
                if (articleFound != null) {
                    openArticleAudio(articleFound)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The field comment on isFirstSwipe explains the reset; the adapter is released and
        // articleList emptied so a new view starts from an empty list.
        lanretoAdapter.release()
        isFirstSwipe = false
        articleList.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        isFirstSwipe = false
    }

    fun trackShareClick(context: Context, data: ShareClickTrackerParams) {
        // The next three methods forward tracking calls to the share and event trackers built with
        // the fragment.
        shareAnalytics.shareContent(context, data)
    }

    fun trackEvent(context: Context, eventName: String, data: DataTagTrackerParams) {
        eventTracker.trackEventAll(context, eventName, data)
    }

    fun sendScreenTrack(data: LanretoTrackerParams, className: String, context: Context) {
        eventTracker.trackPageView(data, className, context)
    }

    /**
     * Forwards the user properties from handleArticleResponse to the tracker unchanged.
     */
    override fun setUpUserAnalyticsLanreto(guid: String, screenName: String, screenClass: String, data: UserPropertiesTrackerParams?) {
        eventTracker.setUpUserAnalyticsLanreto(guid, screenName, screenClass, data)
    }
}
