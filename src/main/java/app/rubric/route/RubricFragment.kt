/*
 * Shows a paged list of articles for one rubric, fetched from the api_url argument, and lets the
 * reader bookmark items, open them and start an audio playlist. onViewCreated sets up the list,
 * sends a page view, registers the LiveData observers in observer() and then calls loadRubric.
 * Results come back through the on*Result handlers, which either fill the adapter through
 * handleArticleResponse or switch on the error overlay through showRequestFailed. Paging is driven
 * by the scroll listener: `pages` holds the next cursor, and `loading` blocks a second page
 * request until the current one ends. A 401 triggers a token refresh, and bookmark and audio
 * actions must first pass signIn or the premium check.
 */
package app.rubric.route

import ui.BaseFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import analytics9.UserAnalytics
import analytics9.AnalyticsManager
import app.routing.ArticleOpenParams as ArticleParams
import article.list.ArticleListAdapter
import app.mapper.AudioNavigator
import bookmark.BookmarkRegistry
import com.chartbeat.androidsdk.Tracker
import com.google.android.material.snackbar.Snackbar
import network.ConnectionGuard
import app.ui.binding.FragmentRubrikBinding
import app.paywall2.applyVisibility
import app.paywall2.disableChangeAnimations
import app.paywall2.gone
import app.paywall2.visible
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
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
import id.kompas.app.refactor.presentation.view.sidenav.rubric.viewmodel.RubricNewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import java.util.Locale
import app.paywall3.PaywallCoordinator
import logging.Logger
import app.account2.AccountMapper
import app.routing.ArticleNavigator
import app.routing.LoginIntents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.storage.entity.ArticleAudio
import app.subscription.SubscriptionManager
import app.result.ApiResult
import analytics.event.SectionsModel
import app.state.AppState
import app.subscription.model.SubscriptionCheckEntities
import app.util3.StringHelper
import analytics4.RubricTrackerParams
import analytics4.UserPropertiesTrackerParams
import tracker.params.DataSigninTrackerParams
import tracker.params.DataSignupTrackerParams
import snackbar.model.TetoSpeech
import app.snackbar.BookmarkAction
import app.snackbar.ErrorPageHelper

/**
 * Implements UserAnalytics by forwarding each call to the AnalyticsManager held in userAnalytics.
 */
class RubricFragment : BaseFragment(), UserAnalytics {
    /**
     * One instance serves page titles, section titles, page views and user properties for this
     * screen.
     */
    private val userAnalytics = AnalyticsManager()
    /**
     * Used only through observeReadLimit, both for the adapter's read count and for the sign-up
     * tracker balance.
     */
    private val readLimitHelper = PaywallCoordinator()

    private lateinit var binding: FragmentRubrikBinding

    /**
     * Cursor for the next page, taken from meta.next in handleArticleResponse. 0 means there is no
     * next page, so the scroll listener stops paging. It is also sent as a string with every audio
     * entity built in playAudio.
     */
    private var pages: Int = 0

    /**
     * Paging guard. The scroll listener sets it before loadRubricPage. handleArticleResponse
     * clears it on success, and onRubricPageResult clears it on any non-loading failure.
     */
    private var loading = false

    /**
     * Direction of the pending bookmark request, the inverse of the item's current state.
     * onBookmarkResult publishes it to BookmarkRegistry.
     */
    private var isAddingBookmark = false

    /**
     * Audio entity from the last rubric TetoSpeech event, stored whether or not a matching article
     * was found.
     */
    private var currentAudio: ArticleAudio? = null

    /**
     * Last snackbar handed back by BaseActivity.showSnackbar. It is dismissed before an article is
     * opened.
     */
    private var snackbar: Snackbar? = null

    /**
     * Set by the first article-list emission of any kind, loading included, and by a successful
     * page. Once true, connectivity changes no longer reload the list or show the no-internet
     * page.
     */
    private var isDataLoaded = false

    /**
     * Inverse of the logged-in flag from the data store.
     */
    private var isSignedOut = false

    /**
     * Lets the status observer send the page view only once per start. onStop resets it so the
     * next start sends it again.
     */
    private var isTrackerSent = false

    /**
     * Activity-scoped, so its error state is shared with the activity and its other fragments.
     */
    val exceptionViewModel: ExceptionViewModel by activityViewModels()
    private val userInteractionViewModel: UserInteractionViewModel by activityViewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    /**
     * Fragment-scoped view models; their LiveData is observed with viewLifecycleOwner.
     */
    val rubricNewsListViewModel: RubricNewsListViewModel by viewModels()
    val dataStoreViewModel: DataStoreViewModel by viewModels()
    val bookmarkViewModel: BookmarkViewModel by viewModels()
    val audioPlayerViewModel: AudioPlayerViewModel by viewModels()

    /**
     * The lambda reports whether the fragment is attached at the moment the adapter calls it.
     */
    private val adapter: ArticleListAdapter = ArticleListAdapter { isAdded }

    /**
     * Missing argument gives an empty slug, which then appears as-is in the playlist context and
     * article params.
     */
    val slug: String by lazy { arguments?.getString("slug") ?: "" }

    private val name: String by lazy { arguments?.getString("name") ?: "" }

    val url: String? by lazy { arguments?.getString("url") }

    /**
     * Null or blank makes loadRubric and loadRubricPage fall back to onEmptyApiUrl.
     */
    val apiUrl: String? by lazy { arguments?.getString("api_url") }

    /**
     * Last known connectivity, starting as true. onNetworkStateChanged updates it only at its end,
     * so its branches still read the previous value.
     */
    private var network = true

    /**
     * Post name of the pending bookmark. onSignInResult reads it again after a login.
     */
    private var bookmarkPostName = ""

    /**
     * Set from url in sendPageViewEvent. When it is empty, onStop skips Tracker.userLeftView.
     */
    private var screen = ""

    /**
     * Latest refresh token from the data store flow. It is sent on 401 refresh requests and handed
     * to the login screen when a refresh fails.
     */
    private var refreshToken = ""

    /**
     * State token from the data store, passed as the user id to setupUserAnalytics.
     */
    private var guid = ""

    /**
     * Reads the app-wide subscription manager on every access rather than caching it.
     */
    private val appState: SubscriptionManager
        get() = KompasApp.subscriptionManager

    /**
     * Hides the error overlay and subscribes to the state token, subscription status and refresh
     * token. It runs when connectivity returns before any data has loaded, and from the retry
     * button.
     */
    private fun observeUserData() {
        showErrorState(false)
        dataStoreViewModel.getStateTokenLive().observe(viewLifecycleOwner) { value -> guid = value }
        // The first status emission sends the page view through sendTrackingOnce. The status value
        // itself is ignored there.
        appState.observeStatus(viewLifecycleOwner) { status -> sendTrackingOnce(status) }
        dataStoreViewModel.getRefreshTokenFlow().asLiveData().observe(viewLifecycleOwner) { value ->
            refreshToken = value
        }
        // Only statuses 0 and 1 observe the read limit. Any other status leaves the adapter's read
        // count untouched, and a null level is shown as 0.
        when (appState.subscriptionStatus) {
            0, 1 -> observeReadLimit({ _, level -> adapter.setReadCount(level ?: 0) },
                dataStoreViewModel, appState.subscriptionStatus, viewLifecycleOwner)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so all of them stop when the view is
     * destroyed.
     */
    private fun observer() {
        rubricNewsListViewModel.getSubscriptionLiveData().observe(viewLifecycleOwner) { result -> onRubricResult(result) }
        // A true refresh flag from the activity reloads the first page; false is ignored.
        userInteractionViewModel.refreshEnabled.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                loadRubric()
            }
        }
        bookmarkViewModel.getBookmarkResultLiveData().observe(viewLifecycleOwner) { result ->
            onBookmarkResult(result)
        }
        rubricNewsListViewModel.getArticleLiveData().observe(viewLifecycleOwner) { result ->
            onRubricLoadResult(result)
        }
        rubricNewsListViewModel.getCategoryCursorLiveData().observe(viewLifecycleOwner) { result ->
            onRubricPageResult(result)
        }
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { result -> onAuthResult(result) }
        // The shared error-state value is read as a connectivity flag.
        exceptionViewModel.getErrorState().observe(viewLifecycleOwner) { connected ->
            onNetworkStateChanged(connected)
        }
        // Only the sign-out flag is updated; no reload follows a login change.
        dataStoreViewModel.getLoggedInLive().observe(viewLifecycleOwner) { value ->
            onSubscriptionChanged(value)
        }
    }

    /**
     * Requests the first page. The result arrives through getArticleLiveData in onRubricLoadResult
     * and replaces the whole list.
     */
    fun loadRubric() {
        val api = apiUrl
        if (!api.isNullOrBlank()) {
            rubricNewsListViewModel.getArticleCategory(api)
            return
        }
        onEmptyApiUrl()
    }

    /**
     * Requests the page at cursor `pages`. The result arrives through getCategoryCursorLiveData in
     * onRubricPageResult and is appended.
     */
    fun loadRubricPage() {
        val api = apiUrl
        if (!api.isNullOrBlank()) {
            Logger.log("getRubric: $apiUrl | $pages")
            rubricNewsListViewModel.getCategoryCursor(api, pages)
            return
        }
        onEmptyApiUrl()
    }

    /**
     * Stops the shimmer and shows the request-failed page with the default code 0.
     */
    fun onEmptyApiUrl() {
        setRefreshing(false)
        showRequestFailed(type = "request-failed")
    }

    /**
     * Handles the subscription-check result. Success sets the analytics user properties and the
     * adapter's section and page names; failures are only logged.
     */
    private fun onRubricResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiSuccess<*> -> {
                // A success value that is not SubscriptionCheckEntities makes this cast throw.
                val value = result.value as SubscriptionCheckEntities
                setupUserAnalytics(
                    guid,
                    name,
                    RubricFragment::class.java.name,
                    with(AccountMapper) { value.toProfile() }
                )
                // A null membership slug becomes an empty section name.
                adapter.setSectionName(value.membershipSlug ?: "")
                adapter.setPageName("Tab Rubric")
            }
            is ApiResult.ApiFailed -> {
                Logger.log("Result Api failed")
            }
            is ApiResult.ApiNetworkFailed -> {
                Logger.log("Result Network failed")
            }
            else -> {
                Logger.log("Result not found")
            }
        }
    }

    /**
     * Reacts to bookmark add or delete results. Only the success branch updates BookmarkRegistry;
     * every failure shows a snackbar or an error page.
     */
    private fun onBookmarkResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiSuccess<*> -> {
                // Published with the post and direction stored by setPendingBookmark before the
                // request was made.
                BookmarkRegistry.setBookmarked(bookmarkPostName, isAddingBookmark)
                val value = result.value as BookmarkedResult
                // A null status shows no snackbar. The status "-" shows the un-bookmark message,
                // and any other status shows the bookmark message.
                val bookmarkStatus = value.result?.status
                if (bookmarkStatus != null) {
                    (activity as BaseActivity).showSnackbar(
                        if (bookmarkStatus != "-") BookmarkAction.BOOKMARK else BookmarkAction.UN_BOOKMARK,
                        snackBar = { snackbar -> setSnackbar(snackbar) }
                    )
                }
            }
            is ApiResult.ApiFailed -> {
                Logger.log(result.message ?: "Unknown Error")
                // 401 shows the failure snackbar and refreshes the token. A later successful
                // refresh reloads the rubric but does not resend this bookmark. Codes other than
                // 401, 500 and 599 are only logged.
                when (result.code) {
                    401 -> {
                        (activity as BaseActivity).showSnackbar(
                            BookmarkAction.API_FAILED,
                            snackBar = { snackbar -> setSnackbar(snackbar) }
                        )
                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                    500 -> {
                        (activity as BaseActivity).showSnackbar(
                            BookmarkAction.API_FAILED,
                            snackBar = { snackbar -> setSnackbar(snackbar) }
                        )
                    }
                    599 -> {
                        // 599 covers the list with the full-page maintenance state instead of a
                        // snackbar.
                        showRequestFailed(result.code, "maintenace")
                    }
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                (activity as BaseActivity).showSnackbar(
                    BookmarkAction.API_FAILED,
                    snackBar = { snackbar -> setSnackbar(snackbar) }
                )
            }
            else -> {
                (activity as BaseActivity).showSnackbar(
                    BookmarkAction.API_FAILED,
                    snackBar = { snackbar -> setSnackbar(snackbar) }
                )
            }
        }
    }

    /**
     * Handles the first page. isDataLoaded is set before the branch, so even a loading emission
     * counts as loaded for onNetworkStateChanged.
     */
    private fun onRubricLoadResult(result: ApiResult<*>) {
        isDataLoaded = true
        when (result) {
            is ApiResult.ApiLoading -> {
                // setRefreshing shows the shimmer only while the adapter is empty.
                setRefreshing(result.isLoading)
            }
            is ApiResult.ApiSuccess<*> -> {
                setRefreshing(false)
                val value = result.value as Article
                // Code 200 lets handleArticleResponse accept the data, and false replaces the
                // list.
                handleArticleResponse(200, value, false)
            }
            is ApiResult.ApiFailed -> {
                when (result.code) {
                    // setRefreshing is not called here. The loading state stays as it is until the
                    // reload that a successful token refresh starts. Codes other than 401, 500 and
                    // 599 change nothing.
                    401 -> {
                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                    500 -> {
                        setRefreshing(false)
                        showRequestFailed(result.code, "request-failed")
                    }
                    599 -> {
                        setRefreshing(false)
                        showRequestFailed(result.code, "maintenace")
                    }
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                setRefreshing(false)
                showRequestFailed(type = "TIMEOUT")
                Logger.log("LOG-DATA Network failed")
            }
            else -> {
                Logger.log("LOG-DATA Unknown Error")
            }
        }
    }

    /**
     * Handles a further page. It uses the bottom progress bar instead of the shimmer, and an
     * ApiLoading(false) emission does not hide it.
     */
    private fun onRubricPageResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiLoading -> {
                if (result.isLoading) {
                    setProgressVisible(true)
                }
            }
            is ApiResult.ApiSuccess<*> -> {
                setProgressVisible(false)
                // Only a successful page marks data as loaded, unlike the first-page handler.
                isDataLoaded = true
                val value = result.value as Article
                handleArticleResponse(200, value, true)
            }
            is ApiResult.ApiFailed -> {
                setProgressVisible(false)
                // Cleared before the code switch, so every failure, 401 included, lets a later
                // scroll try the same cursor again.
                loading = false
                when (result.code) {
                    401 -> {
                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                    500 -> {
                        showRequestFailed(result.code, "request-failed")
                    }
                    599 -> {
                        // No code is passed, so the error page gets the default 0.
                        showRequestFailed(type = "maintenace")
                    }
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                setProgressVisible(false)
                loading = false
                showRequestFailed(type = "TIMEOUT")
            }
            else -> {
                setProgressVisible(false)
                loading = false
            }
        }
    }

    /**
     * Handles the token refresh that any 401 above triggers.
     */
    private fun onAuthResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiSuccess<*> -> {
                val value = result.value as AuthDTO
                val token = value.data?.accessToken
                if (token != null) {
                    // A null access token does nothing. Otherwise the first page is reloaded and
                    // the token is stored.
                    loadRubric()
                    dataStoreViewModel.setAccessTokenPref(token)
                }
            }
            is ApiResult.ApiFailed -> {
                Logger.log(result.message ?: "Unknown Error")
                // The token that failed to refresh is forwarded to the login screen, unless it is
                // empty or "-".
                val revokedRefreshToken = refreshToken
                val mainTab = getMainTab(name)
                if (revokedRefreshToken.isNotEmpty() && revokedRefreshToken != "-") {
                    Logger.log("doIntentAfterRevoke: fragment ${javaClass.simpleName} | $revokedRefreshToken")
                    val bundle = Bundle()
                    bundle.putString("type", "flow-main")
                    bundle.putString("revoked_from", "rubric_revoked")
                    bundle.putString("refreshToken", revokedRefreshToken)
                    bundle.putString("mainTab", mainTab)
                    bundle.putBoolean("user_revoked", true)
                    // Opens the login screen with the revoked token, the main tab title and the
                    // user_revoked flag.
                    val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            else -> {
                Logger.log("Unknown Error")
            }
        }
    }

    /**
     * Example: if the connection was lost earlier (network false), nothing has loaded yet and true
     * arrives, then observeUserData runs and the list reloads. On a first true emission, network
     * is already true, so only observeUserData runs, because onViewCreated already called
     * loadRubric.
     */
    private fun onNetworkStateChanged(connected: Boolean) {
        if (connected) {
            showErrorState(false)
            if (!isDataLoaded) {
                observeUserData()
                if (!network) loadRubric()
            }
        } else if (!isDataLoaded) {
            setRefreshing(false)
            showRequestFailed(type = "no-internet")
        }
        // Updated last so that the check above sees the value from before this change.
        network = connected
    }

    private fun onSubscriptionChanged(isLoggedIn: Boolean) {
        isSignedOut = !isLoggedIn
    }

    /**
     * Clears the swipe spinner at once. Loading feedback comes from setRefreshing instead, which
     * shows nothing over a non-empty list.
     */
    private fun onRefresh() {
        binding.srlContent.isRefreshing = false
        if (network) {
            showErrorState(false)
            loadRubric()
        } else {
            showRequestFailed(type = "no-internet")
        }
    }

    /**
     * Registered as a property initializer, because AndroidX requires registration before the
     * fragment is created.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSignInResult(it) }

    /**
     * A matching result code re-sends the stored post as an add. It always calls post, whatever
     * isAddingBookmark holds.
     */
    fun onSignInResult(result: ActivityResult) {
        // Result code sent back once sign-in for a pending bookmark succeeded
        if (result.resultCode == 1000029) {
            bookmarkViewModel.post(bookmarkPostName)
        }
    }

    fun onUserStateChanged() {
        refreshAdapterState()
    }

    /**
     * Guarded because EventBus throws when the same subscriber is registered twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Being sticky, the last posted TetoSpeech is delivered when the fragment registers in
     * onStart, on the main thread. Rubric events are removed so they are not delivered again. The
     * first article whose title and permalink match starts playback, and no match plays nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(tetospeech: TetoSpeech) {
        if (tetospeech.isRubric) {
            EventBus.getDefault().removeStickyEvent(tetospeech)
            currentAudio = tetospeech.audioPlayerEntity
            if (getArticles().isNotEmpty()) {
                val match = getArticles().firstOrNull {
                    it.title == tetospeech.audioPlayerEntity.title && it.permalink == tetospeech.audioPlayerEntity.permalink
                }
                if (match != null) {
                    playAudio(match)
                }
            }
        }
    }

    /**
     * Unregisters, reports leaving the screen only if a url was tracked, and lets the next start
     * send the page view again.
     */
    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (screen.isNotEmpty()) {
            Tracker.userLeftView(screen)
        }
        isTrackerSent = false
        super.onStop()
    }

    /**
     * The local adapter is the same object as the property. A tap on an item plays its audio only
     * through ConnectionGuard with the current network flag, and only while a context exists.
     */
    private fun setupRecyclerView() {
        val adapter = adapter
        binding.rvContent.disableChangeAnimations()
        binding.rvContent.adapter = adapter
        adapter.itemClickListener = { item ->
            val context = context
            if (context != null) {
                ConnectionGuard.runIfConnected(context, binding.root, network) { playAudio(item) }
            }
        }
        adapter.setHasAudio(true)

        this.adapter.setOnItemListener(object : ArticleListAdapter.OnItemListener {
            override fun onCategoryClick(name: String, slug: String?) {}

            // The item's bookmark button. The pending state is stored first, so onBookmarkResult
            // and onSignInResult can read it later.
            override fun onItemClick(
                postName: String?,
                position: Int,
                isBookmark: Boolean,
                postTitle: String?,
                categories: List<Category>,
                isFreemium: Boolean
            ) {
                setPendingBookmark(postName.orEmpty(), isBookmark)
                requestBookmark(postName.orEmpty(), isBookmark, postTitle.orEmpty(), categories, isFreemium)
            }

            override fun onItemTypeClick(item: Result, articleType: String, isSlug: Boolean) {
                // Does nothing once detached. slug is passed twice, and the page title is
                // formatted from the rubric name.
                val context = this@RubricFragment.activity ?: return
                snackbar?.dismiss()
                ArticleNavigator.openArticle(
                    ArticleParams(
                        item.name,
                        item.permalink,
                        item.title,
                        articleType,
                        context,
                        "Rubrik",
                        slug,
                        slug,
                        isSlug,
                        formatName(name)
                    )
                )
            }

            override fun onAudioPlayRequested() {}
        })
    }

    /**
     * isBookmark is the item's current state. Example: true means isAddingBookmark becomes false,
     * so a removal is pending.
     */
    fun setPendingBookmark(postName: String, isBookmark: Boolean) {
        isAddingBookmark = !isBookmark
        bookmarkPostName = postName
    }

    /**
     * Guests are sent to login, where onSignInResult takes over. Signed-in users post when the
     * item is not bookmarked and delete when it is.
     */
    fun requestBookmark(
        postName: String,
        isBookmark: Boolean,
        postTitle: String,
        categories: List<Category>,
        isFreemium: Boolean
    ) {
        signIn(
            dataSignUpTrackerParams = createSignUpParams(
                postName,
                postTitle,
                categories = categories,
                isFreemium = isFreemium
            ),
            dataSignInTrackerParams = createSignInParams(),
            contentId = postName
        ) {
            if (!isBookmark) {
                bookmarkViewModel.post(postName)
            } else {
                bookmarkViewModel.delete(postName)
            }
        }
    }

    /**
     * The adapter's bookmark listener is dropped with the view, before the base class tears it
     * down.
     */
    override fun onDestroyView() {
        adapter.unregisterBookmarkListener()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        isDataLoaded = false
    }

    fun scrollToUp() {
        binding.rvContent.smoothScrollToPosition(0)
    }

    /**
     * The defaults read AppState at call time. Guests get a login screen: subscribed with a used
     * account opens AutoLogin, subscribed without one opens AfterPurchaseLogin, and unsubscribed
     * opens SignUp. onHasAccess runs only for non-guests.
     */
    fun signIn(
        isUsedAccount: Boolean = AppState.isUsedAccount(),
        isSubscribed: Boolean = AppState.isSubscribed(),
        dataSignUpTrackerParams: DataSignupTrackerParams,
        dataSignInTrackerParams: DataSigninTrackerParams,
        contentId: String? = null,
        onHasAccess: () -> Unit
    ) {
        if (appState.isGuest()) {
            val loginClass: Class<*> = if (isSubscribed) {
                if (isUsedAccount) AutoLoginActivity::class.java else AfterPurchaseLoginActivity::class.java
            } else {
                SignUpActivityV2::class.java
            }
            signInLauncher.launch(
                LoginIntents.createLoginIntent(
                    requireContext(),
                    contentId,
                    isSubscribed,
                    isUsedAccount,
                    loginClass,
                    dataSignUpTrackerParams,
                    dataSignInTrackerParams,
                    "rubric",
                    true
                )
            )
            return
        }
        onHasAccess()
    }

    /**
     * Builds the sign-up tracker data for a bookmark attempt. readCount is read right after
     * observeReadLimit returns, so only a value delivered during that call gets in; otherwise it
     * stays 0.
     */
    fun createSignUpParams(
        contentId: String? = null,
        contentTitle: String? = null,
        signUpTrigger: String = "Bookmark",
        categories: List<Category> = emptyList(),
        isFreemium: Boolean = false
    ): DataSignupTrackerParams {
        var readCount = 0
        observeReadLimit({ _, count -> readCount = count ?: 0 }, dataStoreViewModel, appState.subscriptionStatus, this)
        // Each category name is lowercased with the root locale and then word-capitalized; a null
        // name becomes "".
        val articleTags = categories.map { category ->
            category.name?.lowercase(Locale.ROOT)?.let { StringHelper.capitalizeWords(it) } ?: ""
        }
        val contentCategory = StringHelper.joinCategoryNames(categories)
        val contentType = if (isFreemium) "Free" else "Paid"
        val sectionStatus = appState.getStatusDescription()
        val userPropertiesStatus = appState.getStatusText()
        // Metered-wall source while the reader still has free reads left
        val sourcePage = if (!isFreemium && readCount < 3) "MRW" else "HP"
        // Example: a paid article with readCount 1 gives the type "MRW" and a balance of 2, while
        // readCount 3 gives "HP" and 0. A free article always gives "HP" and 0.
        val contentPosition = if (isFreemium) 0 else 3 - readCount

        return DataSignupTrackerParams(
            signUpTrigger = signUpTrigger,
            contentId = contentId,
            contentTitle = contentTitle,
            contentCategory = contentCategory,
            contentCategories = articleTags,
            contentType = contentType,
            userType = sectionStatus,
            subscriptionStatus = userPropertiesStatus,
            meteredWallType = sourcePage,
            meteredWallBalance = contentPosition
        )
    }

    fun createSignInParams(signInLocation: String = "Bookmark"): DataSigninTrackerParams {
        return DataSigninTrackerParams(signInLocation = signInLocation)
    }

    /**
     * Shows or hides the progress bar used for page loads.
     */
    fun setProgressVisible(loading: Boolean) {
        if (loading) {
            binding.pbContentMore.visible()
            return
        }
        binding.pbContentMore.gone()
    }

    /**
     * Example: loading with 0 items shows and starts the shimmer. Loading with 10 items, or any
     * call with false, stops and hides it.
     */
    private fun setRefreshing(loading: Boolean) {
        if (loading && adapter.itemCount <= 0) {
            binding.shimmerContainer.visible()
            binding.shimmer.startShimmer()
            return
        }
        binding.shimmer.stopShimmer()
        binding.shimmerContainer.gone()
    }

    fun formatName(name: String): String = userAnalytics.getPageTitle(name)

    /**
     * A cursor page is appended, while a first page replaces the list. Bookmark state is then
     * checked only for the items just received.
     */
    fun setArticles(data: List<Result>, fromCursor: Boolean) {
        if (fromCursor) {
            adapter.appendItems(data)
        } else {
            adapter.setItemsWithReplace(data)
        }
        syncBookmarks(data)
    }

    private fun syncBookmarks(data: List<Result>) {
        // The post names are spread into the vararg call.
        bookmarkViewModel.checkBookmarks(*data.map { it.name }.toTypedArray())
    }

    fun getMainTab(name: String): String = userAnalytics.getSectionTitle(name)

    /**
     * Shows the overlay for the given type, with code 0 by default. Try again reloads only while
     * network is true, and settings opens the Wi-Fi settings screen.
     */
    private fun showRequestFailed(code: Int? = 0, type: String) {
        showErrorState(true, type)
        ErrorPageHelper.showErrorState(
            binding.fragmentErrorState,
            type,
            resources,
            code,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }

                override fun onTryAgainClick() {
                    if (network) {
                        observeUserData()
                        loadRubric()
                    }
                }
            }
        )
    }

    /**
     * The root shows or hides, along with one child chosen by type. Unknown types, "TIMEOUT" and
     * "" pick the timeout view, so hiding with the default type leaves the other children as they
     * were, inside a hidden root. Showing also stops both loading indicators.
     */
    fun showErrorState(show: Boolean, type: String = "") {
        binding.fragmentErrorState.root.applyVisibility(show)
        when (type) {
            "maintenace" -> binding.fragmentErrorState.maintenance.root.applyVisibility(show)
            "request-failed" -> binding.fragmentErrorState.requestFailed.root.applyVisibility(show)
            "no-internet" -> binding.fragmentErrorState.networkState.root.applyVisibility(show)
            else -> binding.fragmentErrorState.timeout.root.applyVisibility(show)
        }
        if (show) {
            setRefreshing(false)
            setProgressVisible(false)
        }
    }

    fun trackPageView(
        data: RubricTrackerParams,
        className: String,
        context: Context,
        sectionsModel: SectionsModel?
    ) {
        userAnalytics.trackPageView(data, className, context, sectionsModel)
    }

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        userAnalytics.setupUserAnalytics(guid, screenName, className, data)
    }

    /**
     * Thin wrapper that hands the callback, the data store, the status and the owner to
     * readLimitHelper.
     */
    fun observeReadLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        readLimitHelper.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    /**
     * The adapter's current items, which also serve as the audio playlist source.
     */
    fun getArticles(): List<Result> = adapter.items

    /**
     * Pushes the current account and subscription state into the adapter. It runs before each list
     * update and when onUserStateChanged is called.
     */
    fun refreshAdapterState() {
        adapter.updateSubscriptionState(
            name,
            AppState.isUsedAccount(),
            AppState.isSubscribed(),
            appState.subscriptionStatus,
            appState.getStatusDescription(),
            appState.getStatusText()
        )
    }

    /**
     * Non-premium users are sent to the paywall instead. Example: slug "news" gives the playlist
     * context "rubric+news". Old observers are removed before new ones are added, so repeated taps
     * don't stack. A stored list is removed first, and a deletion count above 0 inserts the new
     * playlist; an empty store inserts it directly. Once audio ids arrive non-empty, the tapped
     * article's entity is posted on EventBus.
     */
    fun playAudio(item: Result) {
        if (appState.isPremium()) {
            val playlistContext = "rubric+$slug"
            val articleAudio = AudioNavigator.toAudioEntityFromResult(
                item,
                playlistContext,
                appState.subscriptionStatus,
                pages.toString()
            )
            val playlist = AudioNavigator.toAudioEntities(
                getArticles(),
                playlistContext,
                appState.subscriptionStatus,
                pages.toString()
            )

            audioPlayerViewModel.getLocal()
            audioPlayerViewModel.getAudioList().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) { localAudio ->
                if (localAudio.isNotEmpty()) {
                    Logger.log("tetopi audiolocal not empty true")
                    audioPlayerViewModel.remove()
                } else {
                    Logger.log("tetopi audiolocal empty $playlist")
                    audioPlayerViewModel.insert(playlist)
                }
            }
            audioPlayerViewModel.getDeleteResult().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getDeleteResult().observe(viewLifecycleOwner) { deleted ->
                if (deleted > 0) {
                    Logger.log("tetopi delete success")
                    audioPlayerViewModel.insert(playlist)
                } else {
                    Logger.log("tetopi delete failed")
                }
            }
            audioPlayerViewModel.getAudioIds().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioIds().observe(viewLifecycleOwner) { items ->
                if (items.isNotEmpty()) {
                    Logger.log("articleAudio item 5 $articleAudio")
                    EventBus.getDefault().post(articleAudio)
                }
            }
            return
        }
        startActivity(
            Intent(requireActivity(), PaywallLandingActivity::class.java).putExtra(
                "type",
                "audioPlaylist"
            )
        )
    }

    private fun setSnackbar(value: Snackbar) {
        snackbar = value
    }

    /**
     * Inflated without attaching to the container; the root becomes the fragment's view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRubrikBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The order is: reset bookmark states, set up the list, send the page view, add the listeners,
     * register the observers, and only then make the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.resetBookmarkStates()
        setupRecyclerView()
        sendPageViewEvent()
        binding.srlContent.setOnRefreshListener { onRefresh() }
        binding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list can't scroll further down
                if (!recyclerView.canScrollVertically(1) && !loading && pages != 0 && adapter.items.isNotEmpty()) {
                    // Set before the request, so scroll-state events during the request are
                    // ignored. pages != 0 stops at the last page, and the empty-list check blocks
                    // paging before the first page arrives.
                    loading = true
                    loadRubricPage()
                }
            }
        })
        observer()
        loadRubric()
    }

    /**
     * Runs from onViewCreated and again on the first status emission after each start. It records
     * screen for onStop. The page_type entry must be a non-null String, or the cast throws.
     */
    private fun sendPageViewEvent() {
        val rubricTrackerParams = RubricTrackerParams(
            appState.getStatusDescription(),
            appState.getStatusText(),
            AppState.pageCheckConfig?.membershipSlug.orEmpty(),
            name
        )
        screen = url ?: ""
        val sectionsModel = SectionsModel(
            screen,
            "Berita & Infomasi $name Terkini - Torrevo.example",
            "",
            listOf(
                "Torrevo.example",
                "Torrevo.example - ${rubricTrackerParams.pageTitle} Page",
                "Torrevo.example - " + (rubricTrackerParams.toMap()["page_type"] as String)
            ),
            appState.subscriptionStatus
        )
        val className = RubricFragment::class.java.name
        val applicationContext = requireContext().applicationContext
        trackPageView(rubricTrackerParams, className, applicationContext, sectionsModel)
    }

    /**
     * The status argument is unused; only the isTrackerSent flag decides whether a view is sent.
     */
    private fun sendTrackingOnce(status: Int) {
        if (!isTrackerSent) {
            sendPageViewEvent()
            Logger.log("send!")
            isTrackerSent = true
        }
    }

    /**
     * Example: meta.next 4 sets pages to 4, so the next scroll asks for cursor 4. A null meta or
     * next sets 0 and ends paging. The adapter state is refreshed before the items are set, so new
     * rows bind with the current subscription.
     */
    fun handleArticleResponse(code: Int, result: Article, fromCursor: Boolean) {
        // Any other code leaves the list, the cursor and the paging guard as they were; a failed
        // page request clears the guard in onRubricPageResult.
        if (code == 200) {
            val articles = result.result
            refreshAdapterState()
            setArticles(articles, fromCursor)
            pages = result.meta?.next ?: 0
            loading = false
        }
    }

    companion object
}
