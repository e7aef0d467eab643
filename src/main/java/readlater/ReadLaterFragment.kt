/*
 * Shows the user's read-later list of bookmarked articles, with paged loading, pull-to-refresh, a
 * delete-all menu, per-item bookmark toggling, sharing, tag and article navigation, and adding
 * articles to an audio playlist. Data-store flows supply the access and refresh tokens. Each
 * access-token emission requests the list until one list response succeeds. Responses come back
 * through LiveData observed in observeBookmarkStates and are routed to the handle methods, which
 * update the adapter, BookmarkRegistry, the local articles mirror and which views are visible. Any
 * handler that gets a 401 requests a token refresh; handleAuthResult then either reloads the list
 * with the new token or leaves the screen and opens login.
 */
package readlater

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings.ACTION_WIFI_SETTINGS
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import adapter.ArticleAdapter

import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker

import app.routing.ArticleOpenParams

import app.mapper.AudioNavigator

import app.storage.entity.ArticleAudio

import bookmark.BookmarkRegistry

import app.clicks.setSafeClickListener

import com.google.android.material.snackbar.Snackbar

import app.ui.binding.FragmentReadLaterBinding

import app.snackbar.BookmarkAction
import app.snackbar.ErrorPageHelper
import app.snackbar.SnackbarOrigin

import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.audio.viewmodel.AudioPlayerViewModel
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.home.akun.readlater.viewmodel.BookmarkReadLaterViewModel
import id.kompas.app.refactor.presentation.view.maintenance.MaintenanceActivity
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import id.kompas.app.service.model.testing.requestFailed.RequestFailed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import article.viewholder.ArticleClickListener

import logging.Logger

import app.account2.AccountMapper

import app.routing.ArticleNavigator
import app.routing.BackPressHelper
import app.routing.DeepLinkRouter

import app.result.ApiResult

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.subscription.model.SubscriptionCheckEntities

import c60.ShareContent

import app.subscription.SubscriptionManager

import helper.TagNavigator

import analytics4.UserPropertiesTrackerParams

import snackbar.model.TetoSpeech

import app.paywall2.SnackbarHelper
import app.paywall2.disableChangeAnimations
import app.paywall2.hide
import app.paywall2.show
import app.account2.AccountMapper.toProfile

/**
 * Also implements BookmarkAnalytics by forwarding each call to the private tracker, so callers of
 * the interface reach the same tracker as trackScreen.
 */
class ReadLaterFragment : BaseBindingFragment(), BookmarkAnalytics {
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var _binding: FragmentReadLaterBinding? = null
    /**
     * Receives the screen-open event from trackScreen and the user properties from
     * setupUserBookmarkAnalytics.
     */
    private val analytics = BookmarkAnalyticsTracker()
    private var fragmentContext: Context? = null
    /**
     * Fragment-scoped view models, created on the first call to their getters further down.
     */
    private val bookmarkViewModelLazy = viewModels<BookmarkReadLaterViewModel>()
    private val audioViewModelLazy = viewModels<AudioPlayerViewModel>()
    private val signInViewModelLazy = viewModels<SignInViewModel>()
    /**
     * Built once per fragment instance on first use; the lambda lets the adapter query
     * isActiveState() each time it needs it, not just once at construction.
     */
    private val adapterLazy by lazy { ArticleAdapter { isActiveState() } }
    /**
     * These four are assigned in setupViewModelsAndRefs, and reading any of them earlier throws.
     * Three are activity-scoped and shared with other screens; the mock-network one belongs to
     * this fragment.
     */
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var _viewModelInteraction: UserInteractionViewModel
    private lateinit var _viewModelMockNetwork: MockNetworkViewModel
    /**
     * Cursor of the next page from the last successful response; 0 means there is no next page,
     * which also stops the scroll listener from requesting more.
     */
    private var page = 0
    /**
     * Post name of the last bookmark toggle, or the value received under "toReadLater"; a missing
     * bundle value becomes the text "null" through toString.
     */
    private var bookmarked: String = ""
    private var bookmarkedTag: String = ""
    /**
     * "Bearer " plus the access token; sent with list, cursor and delete-all requests.
     */
    private var bearerToken: String = ""
    private var userBearerToken: String = ""
    /**
     * Sent with every token refresh started by a 401 response.
     */
    private var refreshToken: String = ""
    private var userId: String = ""
    /**
     * Stays true until observeCountByType tracks the screen once; the refresh handlers also clear
     * it. While true, suggested-books emissions send user analytics.
     */
    private var firstLoad = true
    /**
     * Mirror of the articles loaded so far, used to build the audio playlist and to find the
     * article named by a TetoSpeech event.
     */
    private var articles: MutableList<Result> = mutableListOf()
    /**
     * Guards paging: true from a cursor request until its response is handled, so only one page
     * request is in flight.
     */
    private var loadingMore = false
    /**
     * Becomes true after any successful list response. From then on, token emissions and regained
     * connectivity no longer reload, and going offline keeps the list visible. It is reset only in
     * onDestroy.
     */
    private var contentLoaded = false
    /**
     * Negation of the bookmark state at the last click; applied to the registry and adapter only
     * when the server confirms.
     */
    private var notBookmarked = false
    /**
     * Last connectivity state from the exception view model; defaults to true until the first
     * emission arrives.
     */
    private var connected = true
    /**
     * Most recently shown snackbar, kept so it can be dismissed on article click and in onStop.
     */
    private var snackbar: Snackbar? = null
    private var count = 0
    /**
     * Audio entity taken from the last matching TetoSpeech event.
     */
    private var articleAudio: ArticleAudio? = null
    /**
     * Refresh-token collector started on resume; it is cancelled before each relaunch so repeated
     * resumes keep one such collector.
     */
    private var bookmarkChangeJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and unregistered in onDestroyView.
        getAdapter().register()
        fragmentContext = context
        // Enabled from the start. Because addCallback gets this fragment as owner, the callback
        // only acts while the fragment is started and is removed when the fragment is destroyed.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    BackPressHelper.handleAudioBackPress(
                        {
                            // Pops the back stack down to and including the entry with this
                            // fragment's tag. It is passed as a lambda, so BackPressHelper decides
                            // whether and when it runs.
                            parentFragmentManager.popBackStack(tag, POP_BACK_STACK_INCLUSIVE)
                        },
                        requireActivity()
                    )
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentReadLaterBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: setSnackbarOrigin below and observeBookmarkStates read the lateinit view
        // models this assigns.
        setupViewModelsAndRefs()
        setupAdapter()
        setupFragmentResults()
        _viewModelInteraction.setSnackbarOrigin(SnackbarOrigin.READ_LATER)
        with (getBinding()) {
            ivBack.setOnClickListener(this@ReadLaterFragment::onBackButtonClick)
            ivDots.setSafeClickListener { showOptionsMenu(it) }
            // Both refresh layouts reload the same way; the offline one also covers the state
            // reached after a failed load.
            srlContent.setOnRefreshListener { onRefreshContent(this) }
            srlContentOffline.setOnRefreshListener { onRefreshOffline(this) }
            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // canScrollVertically(1) is false once the list is at its bottom, and page != 0
                // means the last response named a next cursor.
                override fun onScrollStateChanged(recyclerView: RecyclerView, stat: Int) {
                    super.onScrollStateChanged(recyclerView, stat)
                    // Load the next page once the list reaches its bottom
                    if (!recyclerView.canScrollVertically(1) && !loadingMore && page != 0) {
                        // Set before the request so repeated idle events at the bottom do not fire
                        // duplicate page requests. It is cleared on a response with code 200 or
                        // when the request fails.
                        loadingMore = true
                        getBookmarkViewModelOf().getListArticleCursor(bearerToken, page)
                    }
                }
            })
        }
        // Registered last, so the adapter and listeners are in place before any buffered LiveData
        // value is delivered.
        observeBookmarkStates()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops at onDestroyView and is bound
     * again when a new view is created.
     */
    override fun observeBookmarkStates() {
        observeMockNetwork()
        with(getBinding()) {
            getBookmarkViewModelOf().apply {
                listArticleResult.observe(viewLifecycleOwner) {
                    // this@with is the binding from the enclosing with block, passed on so the
                    // handler can toggle views.
                    handleArticleResult(this@with, it)
                }
                listArticleCursorResult.observe(viewLifecycleOwner) {
                    handleMoreArticlesResult(this@with, it)
                }
                bookmarkedResult.observe(viewLifecycleOwner) { result ->
                    handleBookmarkResult(result)
                }
                deleteAllResult.observe(viewLifecycleOwner) { api ->
                    handleDeleteAllResult(this@with, api)
                }
                subscriptionCheckResult.observe(viewLifecycleOwner) { api ->
                    handleBookmarkEvent(api)
                }
            }
            getSignInViewModelOf().refreshTokenResult.observe(viewLifecycleOwner) { api ->
                handleAuthResult(api)
            }
            // The first load starts here: handleConnectivity calls setupViewModel when the state
            // is true and nothing has loaded yet.
            _viewModelException.getErrorState().observe(viewLifecycleOwner) {
                handleConnectivity(this, it)
            }
        }
    }

    /**
     * Runs on each resume. It restarts the refresh-token collector so refreshToken follows the
     * stored value while the view exists.
     */
    override fun onDispatchResume() {
        super.onDispatchResume()
        bookmarkChangeJob?.cancel()
        // Scoped to the view lifecycle, so it also stops when the view is destroyed.
        // setupViewModel runs a second collector that writes the same field.
        bookmarkChangeJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
    }

    /**
     * Another screen can send a bookmark change under either key. Each listener stores the value,
     * to be returned later in the "fromReadLater" result, and reloads the full list with the
     * current bearerToken.
     */
    fun setupFragmentResults() {
        setFragmentResultListener("toReadLater") { _, bundle ->
            val b = bundle.getString("bookmarked")
            bookmarked = b.toString()
            getBookmarkViewModelOf().getListArticle(bearerToken)
        }
        setFragmentResultListener("toReadLaterTag") { _, bundle ->
            val b = bundle.getString("bookmarked_tag")
            bookmarkedTag = b.toString()
            getBookmarkViewModelOf().getListArticle(bearerToken)
        }
    }

    /**
     * EventBus rejects registering the same subscriber twice, hence the check. Registering here
     * delivers any pending sticky TetoSpeech right away.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this@ReadLaterFragment)) {
            EventBus.getDefault().register(this@ReadLaterFragment)
        }
    }

    /**
     * Online: shows the list, hides the error page and starts loading if no list has loaded yet.
     * Offline: the no-internet page replaces the list only when nothing has loaded; an already
     * loaded list stays on screen.
     */
    private fun handleConnectivity(binding: FragmentReadLaterBinding, internetState: Boolean) {
        connected = internetState
        if (internetState) {
            with(binding) {
                srlContent.show()
                errorState.root.hide()
                if (!contentLoaded) {
                    // Called again each time a true state arrives before any list succeeds, and
                    // each call starts another set of observers and collectors.
                    setupViewModel()
                }
            }
        } else {
            if (!contentLoaded) {
                binding.srlContent.hide()
                showErrorState(type = "no-internet")
            }
        }
    }

    override fun setupViewModelsAndRefs() {
        // Activity-scoped, so other screens in the same activity share these instances and their
        // state.
        _viewModelDataStore = ViewModelProvider(requireActivity())[DataStoreViewModel::class.java]
        _viewModelException = ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
        _viewModelInteraction = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
        _viewModelMockNetwork = ViewModelProvider(this)[MockNetworkViewModel::class.java]
    }

    private fun observeMockNetwork() {
        _viewModelMockNetwork.apply {
            // Starts the check; its result arrives through getRequestFailedLiveData observed just
            // below.
            getRequestFailed(true)
            getRequestFailedLiveData.observe(viewLifecycleOwner) {
                handleConnectionResult(it)
            }
        }
    }

    /**
     * On success, code 599 shows the maintenance error page and 500 the request-failed page; other
     * codes and non-success results are only logged.
     */
    private fun handleConnectionResult(api: ApiResult<*>) {
        if (api is ApiResult.ApiSuccess) {
            // Expects a RequestFailed payload; any other success type throws ClassCastException.
            val requestFailed = api.value as RequestFailed
            when (requestFailed.code) {
                599 -> showErrorState(requestFailed.code, "maintenace")
                500 -> showErrorState(requestFailed.code, "request-failed")
                else -> Logger.log("Nothing Happen")
            }
            Logger.log("Success Terhubung ${requestFailed.code}")
        } else {
            Logger.log("Gagal Terhubung")
        }
    }

    /**
     * Shows the main spinner, then starts the observers and collectors that provide user id,
     * subscription status, user analytics and tokens. The access-token collector sends the first
     * list request.
     */
    override fun setupViewModel() {
        getBinding().pbContent.show()
        _viewModelDataStore.memberIdLive().observe(viewLifecycleOwner) { memberId ->
            userId = memberId
        }
        // Bound to the fragment rather than its view, so this observer lives until the fragment
        // itself is destroyed.
        getAppSession().observeStatus(this@ReadLaterFragment) {
            observeCountByType(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            _viewModelDataStore.getSuggestedBooksFlow().collect { list ->
                userBearerToken = "Bearer ${list[0]}"
                userId = list[1]
                // While firstLoad holds, one exact user id sends user analytics without a profile.
                // Any other id first requests a subscription check, and handleBookmarkEvent sends
                // the analytics with a profile when that check succeeds.
                if (firstLoad) {
                    if (userId == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                        setupUserBookmarkAnalytics(
                            userId,
                            "Hal. Baca Nanti",
                            ReadLaterFragment::class.java.name
                        )
                    } else {
                        getBookmarkViewModelOf().getSubscriptionCheck()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getAccessTokenFlow().collect {
                // A token "xyz" gives "Bearer xyz". Emissions before the first successful list
                // each request it; later ones only update the field.
                bearerToken = "Bearer $it"
                if (!contentLoaded) getBookmarkViewModelOf().getListArticle(bearerToken)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
    }

    /**
     * The first call tracks the screen open with the current subscription status and clears
     * firstLoad. Type 0 then binds count to the free value and type 1 to the premium one; any
     * other type binds nothing.
     */
    private fun observeCountByType(type: Int) {
        if (firstLoad) {
            trackScreen(
                requireActivity().baseContext,
                "Hal. Baca Nanti",
                ReadLaterFragment::class.java.name,
                getAppSession().subscriptionStatus
            )
            firstLoad = false
        }
        when (type) {
            // Each status emission adds one more observer, and all of them write count.
            0 -> _viewModelDataStore.getFreeFontSizeLive().observe(viewLifecycleOwner) {
                count = it
            }

            1 -> _viewModelDataStore.getPremiumFontSizeLive().observe(viewLifecycleOwner) {
                count = it
            }
        }
    }

    /**
     * Handles the full-list request. Success sets contentLoaded and empties the mirror. A
     * non-empty result clears the adapter and appends through onArticlesLoaded, which acts only on
     * code 200. An empty result shows the empty view and hides the list and menu.
     */
    private fun handleArticleResult(binding: FragmentReadLaterBinding, api: ApiResult<*>) {
        if (api is ApiResult.ApiLoading) {
            showLoading(true)
        } else if (api is ApiResult.ApiSuccess) {
            showLoading(false)
            val articles = (api.value as Article).result
            contentLoaded = true
            // The mirror is emptied even when the new result is empty, so the playlist and
            // TetoSpeech lookups see no articles.
            this@ReadLaterFragment.articles.clear()
            if (articles.isNotEmpty()) {
                getAdapter().clear()
                onArticlesLoaded(api.value.code, api.value)
                with(binding) {
                    llEmpty.hide()
                    srlContent.show()
                    srlContentOffline.hide()
                    ivDots.show()
                }
            } else {
                with(binding) {
                    llEmpty.show()
                    srlContent.hide()
                    ivDots.hide()
                }
            }
        } else if (api is ApiResult.ApiFailed) {
            showLoading(false)
            // 500 shows the request-failed page, and 401 starts a refresh whose success reloads
            // the list. Any other code only hides the spinner.
            when (api.code) {
                500 -> {
                    showErrorState(api.code, "request-failed")
                }
                401 -> {
                    val sp = getSignInViewModelOf()
                    sp.requestRefreshToken(refreshToken)
                }
            }
        } else if (api is ApiResult.ApiNetworkFailed) {
            showLoading(false)
            // A network failure shows the timeout page in place of the list.
            showErrorState(type = "TIMEOUT")
            binding.srlContent.hide()
        } else {
            showLoading(false)
            Logger.log("LOG-DATA Unknown Error $api")
            binding.srlContent.hide()
        }
    }

    /**
     * Handles a cursor page. Success appends without clearing. Both failure branches reset
     * loadingMore, so the next bottom-of-list event retries the same page. The small bar shows
     * only while the loading result reports isLoading.
     */
    private fun handleMoreArticlesResult(binding: FragmentReadLaterBinding, api: ApiResult<*>) {
        if (api is ApiResult.ApiLoading) {
            if (api.isLoading) {
                binding.pbContentMore.show()
            }
        } else if (api is ApiResult.ApiSuccess) {
            binding.pbContentMore.hide()
            contentLoaded = true
            onArticlesLoaded((api.value as Article).code, api.value)
        } else if (api is ApiResult.ApiFailed) {
            binding.pbContentMore.hide()
            loadingMore = false
            when (api.code) {
                500 -> {
                    showErrorState(api.code, "request-failed")
                }
                599 -> {
                    showErrorState(api.code, "maintenace")
                }
                401 -> {
                    val sp = getSignInViewModelOf()
                    sp.requestRefreshToken(refreshToken)
                }
            }

        } else if (api is ApiResult.ApiNetworkFailed) {
            val msg = getString(R.string.txt_api_failed_connection_timeout)
            // The snackbar shows for 5000 ms, and the list already shown stays in place.
            SnackbarHelper.showSnackbar(this, getBinding().snackbarContent, msg, "error", 5000, false)
            binding.pbContentMore.hide()
            loadingMore = false
        } else {
            Logger.log("LOG-DATA Unknown Error")
            binding.pbContentMore.hide()
        }
    }

    /**
     * Only code 200 changes state: the items go to the mirror and the adapter, and the page cursor
     * is reset. For example, meta.next = 3 sets page to 3, so the next bottom event requests
     * cursor 3. A null meta or next leaves page at 0 and paging stops. loadingMore is cleared only
     * here.
     */
    private fun onArticlesLoaded(code: Int, value: Article) {
        if (code == 200) {
            val list = value.result
            articles.addAll(list)
            appendArticles(list)
            page = 0
            if (value.meta?.next != null) {
                page = value.meta.next
            }
            loadingMore = false
        }
    }

    /**
     * Handles the post or delete request sent by applyBookmarkUpdate. Only a payload id of 0
     * counts as applied; then the pending pair stored at click time goes to the registry and the
     * adapter.
     */
    private fun handleBookmarkResult(api: ApiResult<*>) {
        if (api is ApiResult.ApiSuccess) {
            val payload = (api.value as BookmarkedResult).result
            // A null payload makes the id null, which is not 0, so nothing changes.
            if (payload?.id == 0) {
                BookmarkRegistry.setBookmarked(bookmarked, notBookmarked)
                getAdapter().updateBookmark(bookmarked, notBookmarked)
                // The name picks the snackbar: "-" shows the un-bookmark message and any other
                // text the bookmark message. A null name shows nothing.
                val statusMsg = api.value.result?.name
                if (statusMsg != null) {
                    (activity as BaseActivity).showSnackbarDefaults(
                        actionMsg = if (statusMsg != "-") BookmarkAction.BOOKMARK_READ_LATER else BookmarkAction.UN_BOOKMARK_READ_LATER,
                        onShown = {
                            snackbar = it
                        }
                    )
                }
            }
        } else if (api is ApiResult.ApiFailed) {
            when (api.code) {
                500 -> {
                    Logger.log("Server down")
                    (activity as BaseActivity).showSnackbarDefaults(
                        actionMsg = BookmarkAction.API_FAILED,
                        onShown = {
                            snackbar = it
                        }
                    )
                }
                599 -> {
                    // Ends every activity of this task, then opens the maintenance screen with the
                    // code as an extra.
                    activity?.finishAffinity()
                    startActivity(
                        Intent(requireActivity(),
                            MaintenanceActivity::class.java)
                            .putExtra("errorCode", api.code))
                }
                401 -> {
                    val sp = getSignInViewModelOf()
                    Logger.log("Unauthorized")
                    (activity as BaseActivity).showSnackbarDefaults(
                        actionMsg = BookmarkAction.API_FAILED,
                        onShown = {
                            snackbar = it
                        }
                    )
                    // Runs after the snackbar. A successful refresh reloads the list in
                    // handleAuthResult; it does not resend the bookmark request.
                    sp.requestRefreshToken(refreshToken)
                }
            }
        } else if (api is ApiResult.ApiNetworkFailed) {
            (activity as BaseActivity).showSnackbarDefaults(
                actionMsg = BookmarkAction.API_FAILED,
                onShown = {
                    snackbar = it
                }
            )
        } else {
            (activity as BaseActivity).showSnackbarDefaults(
                actionMsg = BookmarkAction.API_FAILED,
                onShown = {
                    snackbar = it
                }
            )
        }
    }

    /**
     * Handles delete-all. The adapter was already cleared when the menu item was chosen. A success
     * with payload id 0 clears the registry and the mirror, shows a snackbar, reports the last
     * bookmark values to the parent and shows the empty view.
     */
    private fun handleDeleteAllResult(binding: FragmentReadLaterBinding, api: ApiResult<*>) {
        if (api is ApiResult.ApiLoading) {
            showLoading(true)
        } else if (api is ApiResult.ApiSuccess) {
            showLoading(false)
            val payload = (api.value as BookmarkedResult).result
            if (payload?.id == 0) {
                BookmarkRegistry.clear()
                articles.clear()
                (activity as BaseActivity).showSnackbarDefaults(
                    actionMsg = BookmarkAction.DELETE_ALL_BOOKMARK,
                    onShown = {
                        snackbar = it
                    }
                )
                // The parent receives the latest "bookmarked" and "bookmarked_tag" values under
                // request key "fromReadLater".
                setFragmentResult("fromReadLater", bundleOf("bookmarked" to bookmarked, "bookmarked_tag" to bookmarkedTag))
                with(binding) {
                    llEmpty.show()
                    ivDots.hide()
                }
            }
        } else if (api is ApiResult.ApiFailed) {
            showLoading(false)
            when (api.code) {
                500 -> {
                    showErrorState(api.code, "request-failed")
                }
                401 -> {
                    val sp = getSignInViewModelOf()
                    sp.requestRefreshToken(refreshToken)
                    (activity as BaseActivity).showSnackbarDefaults(
                        actionMsg = BookmarkAction.API_FAILED,
                        onShown = {
                            snackbar = it
                        }
                    )
                }
            }
        } else if (api is ApiResult.ApiNetworkFailed) {
            showLoading(false)
            val msg = getString(R.string.txt_api_failed_connection_timeout)
            SnackbarHelper.showSnackbar(this, getBinding().snackbarContent, msg, "error", 5000, false)
            binding.srlContent.hide()
        } else {
            showLoading(false)
            Logger.log("LOG-DATA Unknown Error")
            binding.srlContent.hide()
        }
    }

    /**
     * Handles the subscription check started in setupViewModel. Success turns the entities into a
     * profile with toProfile and sends the user analytics. 401 refreshes, 599 shows the timeout
     * snackbar, and every other outcome is only logged.
     */
    private fun handleBookmarkEvent(api: ApiResult<*>) {
        if (api is ApiResult.ApiSuccess) {
            val data = api.value as SubscriptionCheckEntities
            setupUserBookmarkAnalytics(
                userId,
                "Hal. Baca Nanti",
                ReadLaterFragment::class.java.name,
                data.toProfile()
            )
        } else if (api is ApiResult.ApiFailed) {
            when (api.code) {
                500 -> {
                    Logger.log("SERVER DOWN")
                }
                401 -> {
                    val sp = getSignInViewModelOf()
                    sp.requestRefreshToken(refreshToken)
                }
                599 -> {
                    SnackbarHelper.showSnackbar(
                        this,
                        getBinding().snackbarContent,
                        getString(R.string.txt_api_failed_connection_timeout),
                        "error",
                        5000,
                        false
                    )
                }
            }
        } else if (api is ApiResult.ApiNetworkFailed) {
            Logger.log("Network Failed")
        } else {
            Logger.log("Result error")
        }
    }

    /**
     * Handles the token refresh. Success clears the adapter, stores the new access token and
     * reloads the list; a missing data or token leaves the adapter empty with no reload. Every
     * non-success result leaves this screen and opens login.
     */
    private fun handleAuthResult(api: ApiResult<*>) {
        if (api is ApiResult.ApiSuccess) {
            getAdapter().clear()
            val dp = api.value as AuthDTO
            dp.data?.let {
                it.accessToken?.let { token ->
                    bearerToken = "Bearer $token"
                    _viewModelDataStore.setAccessTokenPref(token)
                    getBookmarkViewModelOf().getListArticle(bearerToken)
                }
            }
        } else {
            // Pops this fragment first, then starts the login activity with extras that mark the
            // user as revoked.
            parentFragmentManager.popBackStack(tag, POP_BACK_STACK_INCLUSIVE)
            Logger.log("doIntentAfterRevoke: fragment ${javaClass.simpleName} | refreshtoken not found")
            val bundle = Bundle()
            bundle.putString("type", "flow-parent")
            bundle.putString("revoked_from", "akun_revoked")
            bundle.putString("refreshToken", "refreshtoken not found")
            bundle.putString("mainTab", "-")
            bundle.putBoolean("user_revoked", true)
            val intent = Intent(requireActivity(), LoginActivityV2::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * Stops the pull indicator at once and uses the main spinner instead. Online, it clears the
     * adapter and reloads the full list; offline, it shows the no-internet page.
     */
    private fun onRefreshOffline(binding: FragmentReadLaterBinding) {
        binding.srlContentOffline.isRefreshing = false
        if (connected) {
            with(binding) {
                pbContent.show()
            }
            firstLoad = false
            getAdapter().clear()
            getBookmarkViewModelOf().getListArticle(bearerToken)
        } else {
            binding.srlContent.hide()
            showErrorState(type = "no-internet")
        }
    }

    /**
     * Same as onRefreshOffline, except that it also hides an error page that may be visible.
     */
    private fun onRefreshContent(binding: FragmentReadLaterBinding) {
        binding.srlContent.isRefreshing = false
        if (connected) {
            with(binding) {
                pbContent.show()
                errorState.root.hide()
            }
            firstLoad = false
            getAdapter().clear()
            getBookmarkViewModelOf().getListArticle(bearerToken)
        } else {
            binding.srlContent.hide()
            showErrorState(type = "no-internet")
        }
    }

    /**
     * The unused view parameter is needed so this method fits the click-listener reference above.
     */
    private fun onBackButtonClick(view: View) {
        parentFragmentManager.popBackStack(tag, POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Builds a popup with forced icons from the menu resource. The callback is set after show()
     * but before any item can be chosen. Choosing delete-all clears the adapter at once, without
     * waiting for the server, and starts the request.
     */
    private fun showOptionsMenu(view: View) {
        val menu = MenuBuilder(requireContext())
        MenuInflater(requireContext()).inflate(R.menu.baca_nanti_menu, menu)
        MenuPopupHelper(requireContext(), menu, view).apply {
            setForceShowIcon(true)
        }.show()
        menu.setCallback(object : MenuBuilder.Callback {
            override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
                if (item.itemId == R.id.hapus_semua) {
                    getAdapter().clear()
                    getBookmarkViewModelOf().deleteAll(bearerToken)
                }
                // Returning true marks every selection as handled, including items other than
                // delete-all.
                return true
            }

            override fun onMenuModeChange(menu: MenuBuilder) {}
        })
    }

    /**
     * Wires the item callbacks and the empty listener, then attaches the adapter to the list.
     */
    override fun setupAdapter() {
        getAdapter().setClickListener(object : ArticleClickListener {
            override fun onTagClick(name: String, slug: String) {
                TagNavigator.openTag(
                    activity,
                    name,
                    slug
                )
            }

            override fun onPlayAudioClick(item: Result) {
                onAddToPlaylist(item)
            }

            override fun onArticleClick(item: Result, articleType: String, isSlug: Boolean) {
                // Dismissed first so the snackbar does not remain over the article screen.
                snackbar?.dismiss()
                activity?.let {
                    ArticleNavigator.openArticle(
                        ArticleOpenParams(
                            item.name,
                            item.source,
                            item.title,
                            articleType,
                            it,
                            "Hal. Baca Nanti",
                            bookmarkedTag,
                            getString(R.string.menu_baca_nanti),
                            isSlug,
                            "Baca Nanti Page"
                        )
                    )
                }
            }

            // isBookmark is the state before the click. The pending values are stored first
            // because handleBookmarkResult reads them when the response arrives.
            override fun onBookmarkClick(postName: String, position: Int, isBookmark: Boolean, postTitle: String, categories: List<Category>?, isFreemium: Boolean) {
                updatePendingBookmark(postName, isBookmark)
                applyBookmarkUpdate(postName, isBookmark)
            }

            override fun onShareClick(item: Result) {
                val context = getBinding().root.context
                DeepLinkRouter.showShareDialog(
                    context,
                    ShareContent.fromArticleResult(item, false)
                )
            }
        })
        // Called by the adapter when it reports no items, for example after the last bookmark is
        // removed.
        getAdapter().setEmptyListener(object : ArticleAdapter.EmptyListener {
            override fun onEmpty() {
                with(getBinding()) {
                    llEmpty.show()
                    ivDots.hide()
                }
            }
        })
        with(getBinding().rvContent) {
            disableChangeAnimations()
            adapter = this@ReadLaterFragment.getAdapter()
        }
    }

    /**
     * Marks each name as bookmarked in the registry, then gives the adapter copies flagged
     * isBookmarked = true, since every article on this list is a bookmark.
     */
    private fun appendArticles(data: List<Result>) {
        markArticlesRead(data)
        val items = data.map { it.copy(isBookmarked = true) }
        getAdapter().setItems(items)
    }

    /**
     * Sets the registry entry of each article's name to bookmarked = true.
     */
    fun markArticlesRead(data: List<Result>) {
        data.forEach { result ->
            BookmarkRegistry.setBookmarked(result.name, true)
        }
    }

    fun getBookmarkViewModelOf(): BookmarkReadLaterViewModel = bookmarkViewModelLazy.value

    private fun getAudioPlayerViewModel(): AudioPlayerViewModel = audioViewModelLazy.value

    private fun getSignInViewModelOf(): SignInViewModel = signInViewModelLazy.value

    /**
     * Process-wide subscription manager that supplies premium status and subscription status.
     */
    private fun getAppSession(): SubscriptionManager = KompasApp.getSubscriptionManager()

    /**
     * Hides the list, shows the error container and lets ErrorPageHelper fill it for the given
     * type and code (default 0). Settings opens the Wi-Fi settings. Try again does nothing while
     * offline; when online it restores the list and runs setupViewModel again.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        getBinding().apply {
            srlContent.hide()
            errorState.root.show()

            ErrorPageHelper.showErrorState(
                errorState,
                type,
                resources,
                code,
                object : ErrorPageHelper.ErrorPageListener {
                    override fun onSettingsClick() {
                        val intent = Intent(ACTION_WIFI_SETTINGS)
                        startActivity(intent)
                    }

                    override fun onTryAgainClick() {
                        if (connected) {
                            this@apply.srlContent.show()
                            this@apply.errorState.root.hide()
                            setupViewModel()
                        }
                    }

                }
            )
        }
    }

    /**
     * Returns the same lazily created adapter on every call.
     */
    fun getAdapter(): ArticleAdapter = adapterLazy

    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView, for
     * example from a callback that arrives late.
     */
    fun getBinding(): FragmentReadLaterBinding { return _binding!! }

    fun trackScreen(context: Context, screenName: String, className: String, status: Int) =
        analytics.openBacaNantiPage(context, screenName, className, status)

    override fun setupUserBookmarkAnalytics(guid: String, screenName: String, className: String, data: UserPropertiesTrackerParams?) = analytics.setupUserBookmarkAnalytics(guid, screenName, className, data)

    fun sendFragmentResult(requestKey: String, key: String, value: String) {
        val b = bundleOf(key to value)
        setFragmentResult(requestKey, b)
    }

    /**
     * A second click before the first response overwrites these values, so the first response then
     * applies the second click's values.
     */
    private fun updatePendingBookmark(postName: String, isBookmark: Boolean) {
        notBookmarked = !isBookmark
        bookmarked = postName
    }

    /**
     * true means the post is currently bookmarked, so it is deleted; false posts it. Both results
     * arrive in handleBookmarkResult.
     */
    fun applyBookmarkUpdate(postName: String, isBookmark: Boolean) {
        if (isBookmark) getBookmarkViewModelOf().delete(postName)
        else getBookmarkViewModelOf().post(postName)
    }

    /**
     * Showing also hides the empty view so the two do not overlap. Hiding only hides the spinner
     * and leaves every other view as the caller set it.
     */
    private fun showLoading(isLoading: Boolean) {
        with (getBinding()) {
            if (isLoading) {
                llEmpty.hide()
                pbContent.show()
            } else {
                pbContent.hide()
            }
        }
    }

    /**
     * Non-premium users get the paywall with type "audioPlaylist". Premium users get one entity
     * for the tapped article and a list built from the whole mirror, both tagged with the same
     * source label, the subscription status and the current page as text.
     */
    private fun onAddToPlaylist(article: Result) {
        if (getAppSession().isPremium()) {
            val normal = AudioNavigator.toAudioEntityFromResult(
                article,
                "bacananti+${getString(R.string.menu_baca_nanti)}",
                getAppSession().subscriptionStatus,
                page.toString()
            )
            val items = AudioNavigator.toAudioEntities(
                articles,
                "bacananti+${getString(R.string.menu_baca_nanti)}",
                getAppSession().subscriptionStatus,
                page.toString()
            )
            // Loads the stored audio list; the observer on getAudioList below receives it.
            getAudioPlayerViewModel().getLocal()
            // Removes observers from earlier taps, so each tap leaves one observer per LiveData,
            // all of them using this tap's items.
            getAudioPlayerViewModel().getAudioList().removeObservers(viewLifecycleOwner)
            getAudioPlayerViewModel().getDeleteResult().removeObservers(viewLifecycleOwner)
            getAudioPlayerViewModel().getAudioIds().removeObservers(viewLifecycleOwner)
            // If a stored list exists it is removed first, and the new one is inserted once
            // getDeleteResult reports a positive value. An empty store gets the list directly.
            getAudioPlayerViewModel().getAudioList().observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    getAudioPlayerViewModel().remove()
                } else {
                    getAudioPlayerViewModel().insert(items)
                }
            }
            getAudioPlayerViewModel().getDeleteResult().observe(viewLifecycleOwner) {
                if (it > 0) {
                    getAudioPlayerViewModel().insert(items)
                }
            }

            // Once stored ids are present, the tapped entity is posted on EventBus for the player
            // to pick up.
            getAudioPlayerViewModel().getAudioIds().observe(viewLifecycleOwner) { entities ->
                if (entities.isNotEmpty()) {
                    EventBus.getDefault().post(normal)
                }
            }
        } else {
            startActivity(
                Intent(requireActivity(), PaywallLandingActivity::class.java)
                    .putExtra("type", "audioPlaylist")
            )
        }
    }

    /**
     * Sticky means a TetoSpeech posted while stopped is delivered on the next register in onStart.
     * Events for another page are ignored by the string check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInitTetopi(tetospeech: TetoSpeech) {
        // Compares the slug with this screen's menu title. On a match the sticky event is removed
        // so the next register in onStart does not deliver it again.
        if (tetospeech.eventSlug == activity?.getString(R.string.menu_baca_nanti)) {
            EventBus.getDefault().removeStickyEvent(tetospeech)
            articleAudio = tetospeech.audioPlayerEntity
            // With an empty mirror the event has already been consumed, and nothing is played.
            if (articles.isNotEmpty()) {
                val selected = articles.firstOrNull {
                    // Match on date and title and take the first hit. With no loaded article or no
                    // match, nothing is added.
                    it.publishedDate == articleAudio?.publishedDate && it.title == articleAudio?.title
                }
                selected?.let { onAddToPlaylist(it) }
            }
        }
    }

    /**
     * Unregisters before calling super, so no events reach the fragment once it is stopped. The
     * snackbar is dismissed so it does not remain over the next screen.
     */
    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this@ReadLaterFragment)) {
            EventBus.getDefault().unregister(this@ReadLaterFragment)
        }
        snackbar?.dismiss()
        super.onStop()
    }

    /**
     * The adapter is unregistered before super runs, and the binding is nulled after it; from then
     * on getBinding throws.
     */
    override fun onDestroyView() {
        getAdapter().unregister()
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks nothing as loaded for this fragment instance.
        contentLoaded = false
    }
}
