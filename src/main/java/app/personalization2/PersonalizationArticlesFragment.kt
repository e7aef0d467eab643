/*
 * Shows the reader's personalized article list, page by page, with bookmark, share, tag, audio and
 * subscription-banner actions on each card. Once the view exists it creates the view models, wires
 * the adapter and registers observers. The connectivity observer starts setupViewModel, which
 * reads the stored tokens and flags and makes the first request. Results arrive through
 * personalizationMap and the paged articles LiveData and are appended by renderArticles. A 401
 * asks SignInViewModel for a new token: success repeats the request, failure opens login. Mutable
 * fields such as bearerToken, refreshToken, postName and the bookmark selection are written by
 * observers and read by click handlers, so the order in which sources emit decides what a click
 * sees.
 */
package app.personalization2

import app.account2.AccountMapper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.routing.ArticleNavigator
import app.routing.ArticleOpenParams
import personalization.PersonalizationArticleAdapter
import app.mapper.AudioNavigator
import network.ConnectionGuard
import app.storage.entity.ArticleAudio
import personalization2.PersonalizationClickListener
import app.analytics2.EventTracker
import bookmark.BookmarkRegistry
import bookmark.analytics.BookmarkAnalytics
import bookmark.analytics.BookmarkAnalyticsTracker
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.PersonalizationArticlesBinding
import app.subscription.model.SubscriptionCheckEntities
import app.snackbar.ErrorPageHelper as ErrorStateHelper
import app.snackbar.BookmarkAction as SnackbarType
import app.paywall2.setMargins
import app.paywall2.disableChangeAnimations
import app.paywall2.hide
import app.paywall2.show
import id.kompas.app.R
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
import id.kompas.app.refactor.presentation.view.home.akun.dasbor.DasborActivity
import id.kompas.app.refactor.presentation.view.home.kid.personalization.viewmodel.PersonalizationKidViewModel
import id.kompas.app.refactor.presentation.view.paywall.PaywallLandingActivity
import id.kompas.app.refactor.presentation.view.promo.viewmodel.PromoViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.BookmarkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import id.kompas.app.service.model.resultBookmark.BookmarkedResult
import id.kompas.app.service.model.resultBookmark.BookmarkChange
import intents.IntentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import article.viewholder.ArticleClickListener
import article.viewholder.BannerSubscriptionListener
import app.analytics.tracking.AnalyticsTracker as ListenAudioTracker
import livereport.LiveReportViewModel
import logging.Logger
import app.routing.DeepLinkRouter
import app.routing.LoginIntents
import app.result.ApiResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import cydalix.DataCydaLixParams
import app.paywall3.PaywallCoordinator
import c60.ShareContent
import app.analytics.share.ShareAnalytics
import analytics.event.SharingDetail
import tracker.params.DataSignupTrackerParams
import tracker.params.DataSigninTrackerParams
import app.subscription.SubscriptionManager
import snackbar.model.TetoSpeech
import app.tracking.mapper.ArticleLabelMapper
import analytics4.AudioPlayTrackerParams
import analytics4.BookmarkClickTrackerParams
import analytics4.ShareClickTrackerParams
import analytics4.UserPropertiesTrackerParams
import analytics7.AnalyticsHub
import analytics7.AnalyticsTracker
import app.util3.DimensionUtils
import app.util3.StringHelper
import helper.TagNavigator
import app.account2.AccountMapper.toProfile

/**
 * Both interface contracts and every tracking helper at the end of the class forward to the
 * tracker fields declared first. The fragment only assembles the parameters for them.
 */
class PersonalizationArticlesFragment :
    BaseBindingFragment(),
    AnalyticsTracker,
    BookmarkAnalytics
{

    // Each tracker backs one group of helpers at the end of the class. AnalyticsHub handles page,
    // membership and user events, and PaywallCoordinator observes the subscription limit. The rest
    // handle audio plays, shares, ad views and bookmark events.
    private val tabInteractionTracker = AnalyticsHub()
    private val bannerTracker = PaywallCoordinator()
    private val viewTracker = ListenAudioTracker()
    private val eventTracker = ShareAnalytics()
    private val locationTracker = EventTracker()
    private val contentTracker = BookmarkAnalyticsTracker()

    // Non-null accessor over _binding; reading it before onCreateView has inflated the layout
    // throws NullPointerException.
    private val binding get() = _binding!!
    private var _binding: PersonalizationArticlesBinding? = null

    // These delegated view models are scoped to this fragment, while the lateinit ones below are
    // created in initViewModels with mixed scopes.
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    val signInViewModel: SignInViewModel by viewModels()
    private val audioPlayerViewModel: AudioPlayerViewModel by viewModels()
    val promoViewModel: PromoViewModel by viewModels()

    // Assigned in initViewModels from onCreateView; touching any of them earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var viewModelDataStore: DataStoreViewModel
    private lateinit var viewModelLiveReport: LiveReportViewModel
    private lateinit var viewModelException: ExceptionViewModel
    private lateinit var viewModelInteraction: UserInteractionViewModel
    private lateinit var viewModelPersonalization: PersonalizationKidViewModel

    // The adapter gets a lambda that returns the fragment's isAdded value at the moment it is
    // invoked, not a snapshot taken here.
    private val articleAdapter = PersonalizationArticleAdapter { isAdded }

    // Captured in onAttach and used by trackers, the banner intent and ConnectionGuard.
    private lateinit var mContext: Context

    // Copied from the last page's meta.total, or 0 when meta is missing. Scrolling asks for more
    // only while it is non-zero, and the same number is passed as the cursor.
    private var totalPages = 0
    // Filled from whichever font-size LiveData setupViewModel chose. onPlayAudioClick compares it
    // with 3 and 5 to pick the payment variant and maps it to the payment quota.
    private var subscriptionLevel = 0
    // Blocks a second cursor request while one is pending; only renderArticles clears it when a
    // non-empty page arrives.
    private var isLoadingMore = false
    // Set by any article success and by a promo success. While it is false, coming online reruns
    // setupViewModel and going offline shows the no-internet page.
    private var hasLoadedArticles = false
    // isAfterPurchase and isAutoLogin mirror data store flows and together decide which login
    // screen a guest is sent to.
    private var isAfterPurchase = false
    private var isAutoLogin = false
    // Stores the inverse of the tapped card's bookmark state, which is the state a successful
    // request records.
    private var isNotBookmarked = false
    private var selectedPosition = 0
    private var audioData: ArticleAudio? = null
    private var snackbar: Snackbar? = null
    private var postName = ""
    // Holds "Bearer " followed by the stored access token. It stays empty until the access token
    // flow first emits or a refresh succeeds.
    private var bearerToken = ""
    private var refreshToken = ""
    private var isNetworkAvailable = true
    // Makes only the first loading state of a load cycle start the shimmer; reloadContent and
    // try-again set it back to true.
    private var isFirstLoad = true
    private var selectedPostName = ""
    // Grows with every rendered page and is the source for the audio playlist and for the
    // sticky-event lookup in onInitTetopi.
    private var articles: MutableList<Result> = mutableListOf()
    // Used as a when branch value in the paged-articles observer, so a 500 there shows the
    // request-failed page.
    private var requestFailedCode = 500
    // Filled from the subscription check status, with null becoming an empty string. It is then
    // given to the adapter as its source and sent as subscriptionPackage when audio play is
    // tracked.
    private var nextPageKey = ""
    private var articleResults: MutableList<Result> = mutableListOf()
    // Values of rubrics the list marks as chosen. They are deduplicated before becoming the
    // adapter's tags and are cleared only by reloadContent.
    private var personalizationIds: MutableList<String> = mutableListOf()

    // Registered as a field initializer, before the fragment is created, as the Activity Result
    // API needs. The rubric dashboard is opened through it, and returning with exactly this result
    // code reloads the list.
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        if (res.resultCode == 2112220954) {
            reloadContent()
        }
    }

    // Read from the application on each access rather than cached, so every check sees the current
    // manager.
    private val subscriptionManager: SubscriptionManager
        get() = KompasApp.subscriptionManager()

    // With true it hides the empty view and starts the shimmer only when isFirstLoad is set,
    // consuming the flag. With false it stops the shimmer, hides the error page and shows the
    // list. Loading never hides the list.
    private fun showEmptyOrContent(isLoading: Boolean) = with(binding) {
        if (isLoading) {
            empty.hide()
            if (isFirstLoad) {
                setShimmerLoading(true)
                isFirstLoad = false
            }
        } else {
            setShimmerLoading(false)
            errorState.root.hide()
            content.show()
        }
    }

    // It switches to the content state first so the shimmer stops, then overlays the error page.
    // The helper picks the page from type and receives htmlCode, which defaults to 0.
    private fun showErrorState(htmlCode: Int? = 0, type: String) = with(binding) {
        showEmptyOrContent(false)
        errorState.root.show()
        ErrorStateHelper.showErrorState(
            errorState,
            type,
            resources,
            htmlCode,
            object : ErrorStateHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                // Does nothing while offline. Otherwise it clears the shown items and restarts the
                // load. Unlike reloadContent it keeps personalizationIds and does not call
                // showEmptyOrContent first.
                override fun onTryAgainClick() {
                    if (isNetworkAvailable) {
                        isFirstLoad = true
                        articleAdapter.clear()
                        articleResults.clear()
                        viewModelLiveReport.setRefresh(true)
                        viewModelInteraction.setLoading(true)
                        viewModelPersonalization.getPersonalizationArticles(bearerToken)
                    }
                }
            }
        )
    }

    // Shows and starts the shimmer placeholder, or stops and hides it, so the two never disagree.
    private fun setShimmerLoading(isLoading: Boolean) = with(binding) {
        if (isLoading) {
            shimmerContainer.show()
            shimmer.startShimmer()
        } else {
            shimmer.stopShimmer()
            shimmerContainer.hide()
        }
    }

    // Appends one page. An empty page shows the empty view and returns early, leaving
    // isLoadingMore and the loadMore indicator as they were. For a 20-item page with meta.total
    // 57, the adapter and both lists grow by 20 and 20 names go to the bookmark check. totalPages
    // then becomes 57.
    private fun renderArticles(result: Article) = with(binding) {
        val data = result.result
        if (data.isEmpty()) {
            empty.show()
            return@with
        }
        empty.hide()

        // Both callers set hasLoadedArticles to true before calling, so this clear only runs if
        // renderArticles is reached while no load has succeeded.
        if (!hasLoadedArticles) {
            articles.clear()
        }
        articleResults.addAll(data)
        addArticles(data)

        // Status and tracking labels are applied again on every page, so a status change since the
        // last page is picked up here.
        articleAdapter.setStatus(subscriptionManager.subscriptionStatus)
        articleAdapter.setTracking("Beranda", "Tab pilihanku")

        articles.addAll(data)

        // A missing meta gives 0, which stops the scroll listener from requesting further pages.
        totalPages = result.meta?.total ?: 0
        isLoadingMore = false

        showEmptyOrContent(false)
        loadMore.hide()
    }

    // Each card added to the adapter also has its name sent to the bookmark view model for a
    // bookmark lookup.
    private fun addArticles(data: List<Result>) {
        articleAdapter.addArticles(data)
        updateBookmarkIds(data)
    }

    private fun updateBookmarkIds(data: List<Result>) {
        bookmarkViewModel.checkBookmark(data.map { it.name })
    }

    // It must run after initViewModels and after the binding exists, because each observer reads
    // lateinit view models or the binding. onViewCreated calls it last.
    fun observeViewModels() {
        observeSignInAndPersonalization()
        observeSnackbarVisibility()
        observePersonalizationState()
        observeInteraction()
        observePromoState()
        observeException()
        observeViewModelsExtra()
    }

    // Empty hook that observeViewModels calls after all the other observers are registered.
    fun observeViewModelsExtra() {}

    // The error-state LiveData delivers a connectivity flag. Going online hides the error page
    // and, if nothing has loaded yet, runs setupViewModel, which starts the first request. Going
    // offline before any load hides the refresh container and shows the no-internet page. Once
    // articles are loaded, losing the connection changes only isNetworkAvailable.
    private fun observeException() {
        // Captures this view's binding once so the observer below does not go through the nullable
        // accessor on every emission.
        val binding = binding
        viewModelException.getErrorState().observe(viewLifecycleOwner) { isOnline ->
            with(binding) {
                if (isOnline) {
                    errorState.root.hide()
                    if (!hasLoadedArticles) {
                        setupViewModel()
                    }
                } else if (!hasLoadedArticles) {
                    setShimmerLoading(false)
                    swipeRefresh.hide()
                    showErrorState(type = "no-internet")
                }
            }
            isNetworkAvailable = isOnline
        }
    }

    // Bookmark request results go to handleBookmarkResult. Changes shared through the
    // activity-scoped interaction view model update BookmarkRegistry; a null id is stored as empty
    // and a status that is not true as unbookmarked.
    private fun observeInteraction() {
        bookmarkViewModel.getBookmarkResultLiveData().observe(viewLifecycleOwner) { result ->
            handleBookmarkResult(result)
        }
        viewModelInteraction.bookmarkChanges.observe(viewLifecycleOwner) { change ->
            BookmarkRegistry.setBookmarked(change.id.orEmpty(), change.status == true)
        }
    }

    // Moves the snackbar container up while the flag is true. The margin is the dp value from the
    // matching integer resource, converted to pixels and rounded.
    private fun observeSnackbarVisibility() {
        viewModelInteraction.snackbarVisibility.observe(viewLifecycleOwner) { isShowing ->
            binding.snackbarContent.setMargins(
                bottom = DimensionUtils.dpToPxRounded(
                    requireActivity(),
                    if (isShowing) resources.getInteger(R.integer.snackbar_with_tetopi) else resources.getInteger(
                        R.integer.snackbar_default
                    )
                )
            )
        }
    }

    // Handles three sources: the personalizationMap keyed by request name, the paged cursor
    // results, and the shared loading flag that starts a full request.
    fun observePersonalizationState() {
        val binding = binding
        viewModelPersonalization.personalizationMap.observe(viewLifecycleOwner) { results ->
            for ((key, value) in results) {
                if (key == "personalization_list") {
                    when (value) {
                        is ApiResult.ApiLoading -> {
                            showEmptyOrContent(true)
                        }
                        is ApiResult.ApiSuccess<*> -> {
                            // The unchecked cast throws ClassCastException for any other type.
                            // Chosen values are appended without clearing, so repeated successes
                            // can add the same value twice; toSet below removes those duplicates.
                            val dataResponse = value.value as PersonalizationListResponse
                            dataResponse.data?.forEachIndexed { _, items ->
                                if (items.isChoosen) {
                                    personalizationIds.add(items.value)
                                }
                            }
                        }
                        is ApiResult.ApiFailed -> {
                            // Codes other than 401, 500 and 599 are ignored, leaving whatever is
                            // on screen.
                            when (value.code) {
                                401 -> {
                                    // Refreshing the token is the only reaction to a 401. On
                                    // success, observeSignInAndPersonalization requests the
                                    // articles again with the new token.
                                    signInViewModel.requestRefreshToken(refreshToken)
                                }
                                500 -> {
                                    showErrorState(value.code, "request-failed")
                                }
                                599 -> {
                                    showErrorState(value.code, "maintenace")
                                }
                            }
                        }
                        is ApiResult.ApiNetworkFailed -> {
                            showEmptyOrContent(false)
                            showErrorState(type = "TIMEOUT")
                            Logger.log("LOG-DATA Network failed")
                        }
                        else -> {
                            showEmptyOrContent(false)
                            Logger.log("LOG-DATA Unknown Error")
                        }
                    }
                } else if (key == "personalization_articles") {
                    when (value) {
                        is ApiResult.ApiSuccess<*> -> {
                            // A success here replaces the whole list: the adapter and
                            // articleResults are cleared, and the deduplicated chosen values
                            // become the adapter's tags before the page is rendered.
                            hasLoadedArticles = true
                            articleAdapter.clear()
                            articleResults.clear()
                            articleAdapter.setTags(personalizationIds.toSet().toMutableList())
                            showEmptyOrContent(false)
                            renderArticles(value.value as Article)
                        }
                        else -> {
                            // Any other value for this key, loading included, ends in this branch
                            // and shows the timeout page.
                            showEmptyOrContent(false)
                            showErrorState(type = "TIMEOUT")
                            Logger.log("LOG-DATA Unknown Error")
                        }
                    }
                }
            }
        }

        // Cursor pages arrive here and are appended instead of replacing the list. loadMore is
        // shown only while a loading value reports isLoading true.
        viewModelPersonalization.articles.observe(viewLifecycleOwner) { result ->
            with(binding) {
                when (result) {
                    is ApiResult.ApiLoading -> {
                        if (result.isLoading) loadMore.show()
                    }
                    is ApiResult.ApiSuccess<*> -> {
                        loadMore.hide()
                        hasLoadedArticles = true
                        renderArticles(result.value as Article)
                    }
                    is ApiResult.ApiFailed -> {
                        loadMore.hide()
                        when (result.code) {
                            401 -> {
                                signInViewModel.requestRefreshToken(refreshToken)
                            }
                            // Matches 500 through the requestFailedCode field; any unlisted code
                            // only hides the indicator.
                            requestFailedCode -> {
                                showErrorState(result.code, "request-failed")
                            }
                            599 -> {
                                showErrorState(result.code, "maintenace")
                            }
                        }
                    }
                    is ApiResult.ApiNetworkFailed -> {
                        loadMore.hide()
                        Logger.log("LOG-DATA Network failed")
                    }
                    else -> {
                        loadMore.hide()
                        Logger.log("LOG-DATA Unknown Error")
                    }
                }
            }
        }

        // The interaction view model is activity-scoped, so any setLoading(true) on it, including
        // the one in reloadContent and try-again, starts a full request here with the current
        // token.
        viewModelInteraction.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                viewModelPersonalization.getPersonalizationArticles(bearerToken)
            }
        }
    }

    // Only a success changes state, marking articles as loaded so that later connectivity changes
    // neither rerun setupViewModel nor show the no-internet page. Every other state is only
    // logged.
    fun observePromoState() {
        promoViewModel.getPromo().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiLoading -> {}
                is ApiResult.ApiSuccess<*> -> {
                    hasLoadedArticles = true
                }
                is ApiResult.ApiFailed -> {
                    Logger.log(result.message ?: "Unknown Error")
                }
                is ApiResult.ApiNetworkFailed -> {
                    Logger.log("${result.throwable} LOG-DATA Network failed promo")
                }
                else -> {
                    Logger.log("Something wrong")
                }
            }
        }
    }

    private fun observeSignInAndPersonalization() {
        // On a refresh success the new token is stored, given to the live report view model as its
        // header and used to request the articles again. A null data or token leaves everything
        // unchanged except the refresh flag.
        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    viewModelLiveReport.setRefresh(true)
                    val loginValue = (result.value as AuthDTO).data
                    loginValue?.accessToken?.let { accessToken ->
                        bearerToken = "Bearer $accessToken"
                        viewModelDataStore.setAccessTokenPref(accessToken)
                        viewModelLiveReport.setAuthHeader(bearerToken)
                        viewModelPersonalization.getPersonalizationArticles(bearerToken)
                    }
                }
                is ApiResult.ApiFailed -> {
                    // A failed refresh opens the login screen with the revoke extras only when the
                    // stored refresh token is non-empty and not "-". Otherwise nothing happens.
                    val token = refreshToken
                    if (token.isNotEmpty() && token != "-") {
                        Logger.log("doIntentAfterRevoke: fragment ${javaClass.simpleName}")
                        val bundle = Bundle().apply {
                            putString("type", "flow-parent")
                            putString("revoked_from", "dashboard_revoked")
                            putString("refreshToken", token)
                            putString("mainTab", "Tab Indeks Pilihanku Artikel")
                            putBoolean("user_revoked", true)
                        }
                        val intent = Intent(requireActivity(), LoginActivityV2::class.java).apply {
                            putExtras(bundle)
                        }
                        startActivity(intent)
                    }
                }
                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }
        // A check success sets user analytics with the current postName, so the guid sent depends
        // on whether a member id has arrived by then.
        viewModelPersonalization.subscriptionCheckResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiSuccess<*> -> {
                    val entities = result.value as SubscriptionCheckEntities
                    setupUserAnalytics(
                        postName,
                        "Tab Indeks Pilihanku",
                        "PilihankuFragment",
                        entities.toProfile()
                    )
                    // Also marks the adapter's extra data as coming from the main tab screen,
                    // using the same label sent in audio tracking.
                    nextPageKey = entities.status ?: ""
                    articleAdapter.setSource(nextPageKey)
                    articleAdapter.setExtraData("Tab Mainscreen")
                }
                is ApiResult.ApiFailed -> {
                    Logger.log("Result Api failed")
                }
                is ApiResult.ApiNetworkFailed -> {
                    Logger.log("Result Network failed")
                }
                else -> {
                    Logger.log("Unknown Error")
                }
            }
        }
    }

    // Starts collectors on the view lifecycle scope for the stored tokens and flags, and observes
    // the member id and font-size LiveData. They run until the view is destroyed, and each call
    // adds another full set alongside the earlier ones.
    fun setupViewModel() {
        // Makes the pull-to-refresh container visible again, since the offline branch of
        // observeException hides it.
        binding.swipeRefresh.show()
        val model = viewModelDataStore
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            model.getRefreshTokenFlow().collectLatest { value ->
                refreshToken = value
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The flag is local to this launch, so every call of setupViewModel makes its own
            // first request when its collector sees the first token.
            var loaded = false
            model.getAccessTokenFlow().collectLatest { value ->
                bearerToken = "Bearer $value"
                // The first token loads the reader's rubrics and their articles; later ones only replace the header.
                if (!loaded) {
                    loaded = true
                    viewModelPersonalization.getPersonalizationArticles(bearerToken)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            model.getMembershipFlow().collectLatest { value ->
                isAfterPurchase = value
            }
        }

        // postName is also written by the guid flow below, so whichever source emits last wins.
        model.memberIdLive().observe(viewLifecycleOwner) { values ->
            postName = values
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            viewModelDataStore.getUsedAccountFlow().collectLatest { value ->
                isAutoLogin = value
            }
        }

        // The callback pushes each status value it receives to the adapter, tied to this fragment
        // as owner.
        subscriptionManager.observeStatus(this) { articleAdapter.setStatus(it) }
        // The branch is chosen once from the status at this moment. Status 0 follows the free count
        // and 1 the premium count; any other status leaves subscriptionLevel at 0.
        when (subscriptionManager.subscriptionStatus) {
            0 -> {
                viewModelDataStore.getFreeFontSizeLive().observe(viewLifecycleOwner) { subscriptionLevel = it }
            }
            1 -> {
                viewModelDataStore.getPremiumFontSizeLive().observe(viewLifecycleOwner) { subscriptionLevel = it }
            }
        }

        // Reads the same member id source as the observer above, as a flow on the IO dispatcher.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            model.memberIdLive().asFlow().collectLatest { value ->
                postName = value
            }
        }
    }

    // Success uses selectedPostName and isNotBookmarked, as stored by the most recent tap, for
    // both the registry and the shared change, not data from the response. Every snackbar call
    // casts the host activity to BaseActivity, which throws for any other activity type or a null
    // activity.
    private fun handleBookmarkResult(result: ApiResult<*>) {
        when (result) {
            is ApiResult.ApiSuccess<*> -> {
                BookmarkRegistry.setBookmarked(selectedPostName, isNotBookmarked)
                viewModelInteraction.setBookmarkChanged(BookmarkChange(selectedPostName, isNotBookmarked))

                // A returned name other than "-" shows the bookmark snackbar and "-" shows the
                // unbookmark one; a null result or name shows none. Each shown snackbar is kept so
                // an article click can dismiss it.
                val bookmarkValue = (result.value as BookmarkedResult).result
                bookmarkValue?.name?.let {
                    (activity as BaseActivity).showSnackbarDefaults(
                        if (it != "-") {
                            SnackbarType.BOOKMARK
                        } else {
                            SnackbarType.UN_BOOKMARK
                        },
                        onShown = { shown ->
                            snackbar = shown
                        }
                    )
                }
            }
            is ApiResult.ApiFailed -> {
                when (result.code) {
                    401 -> {
                        (activity as BaseActivity).showSnackbarDefaults(
                            SnackbarType.API_FAILED,
                            onShown = {
                                snackbar = it
                            }
                        )
                        // Only a 401 also starts a token refresh. A refresh success reloads the
                        // articles, not the bookmark request.
                        signInViewModel.requestRefreshToken(refreshToken)
                    }
                    500 -> {
                        (activity as BaseActivity).showSnackbarDefaults(
                            SnackbarType.API_FAILED,
                            onShown = {
                                snackbar = it
                            }
                        )
                    }
                    // A 599 shows the full maintenance page instead of a snackbar, and other codes
                    // show nothing.
                    599 -> {
                        showErrorState(result.code, "maintenace")
                    }
                }
            }
            is ApiResult.ApiNetworkFailed -> {
                (activity as BaseActivity).showSnackbarDefaults(
                    SnackbarType.API_FAILED,
                    onShown = {
                        snackbar = it
                    }
                )
            }
            else -> {
                (activity as BaseActivity).showSnackbarDefaults(
                    SnackbarType.API_FAILED,
                    onShown = {
                        snackbar = it
                    }
                )
            }
        }
    }

    // Playlist rebuild for a tapped article. It loads the stored list, then reacts to three LiveData:
    // a non-empty audio list triggers remove(), and an empty one triggers insert(). A positive
    // delete count inserts the whole `articles` list as the playlist. Non-empty inserted ids post
    // the single tapped entity on EventBus. Each call registers these observers again on
    // viewLifecycleOwner. When audio is not allowed, the paywall opens with type "audioPlaylist"
    // instead.
    private fun playPersonalizedAudio(
        article: Result
    ) {
        // Both conversions label entries "Pilihanku" and pass the current status and totalPages as
        // text. The playlist is built from every article accumulated so far, not just the current
        // page.
        if (subscriptionManager.isPremium()) {
            val audioEntity = AudioNavigator.toAudioEntityFromResult(
                article,
                "Pilihanku",
                subscriptionManager.subscriptionStatus,
                totalPages.toString()
            )
            val audioEntities = AudioNavigator.toAudioEntities(
                articles,
                "Pilihanku",
                subscriptionManager.subscriptionStatus,
                totalPages.toString()
            )
            // Because LiveData hands its latest value to a newly active observer, values left over
            // from an earlier tap can reach these callbacks as soon as they are attached.
            audioPlayerViewModel.getLocal()
            audioPlayerViewModel.getAudioList().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getDeleteResult().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioIds().removeObservers(viewLifecycleOwner)
            audioPlayerViewModel.getAudioList().observe(viewLifecycleOwner) { localEntities ->
                if (localEntities.isNotEmpty()) {
                    Logger.log("tetopi audiolocal not empty true")
                    audioPlayerViewModel.remove()
                } else {
                    Logger.log("tetopi audiolocal empty")
                    audioPlayerViewModel.insert(audioEntities)
                }
            }
            audioPlayerViewModel.getDeleteResult().observe(viewLifecycleOwner) { data ->
                if (data > 0) {
                    Logger.log("tetopi delete success")
                    audioPlayerViewModel.insert(audioEntities)
                } else {
                    Logger.log("tetopi delete failed")
                }
            }
            audioPlayerViewModel.getAudioIds().observe(viewLifecycleOwner) { entities ->
                if (entities.isNotEmpty()) {
                    Logger.log("articleAudio item 5 $entities")
                    EventBus.getDefault().post(audioEntity)
                }
            }
        } else {
            startActivity(
                Intent(requireActivity(), PaywallLandingActivity::class.java).putExtra(
                    "type",
                    "audioPlaylist"
                )
            )
        }
    }

    // Being sticky, an event posted while the fragment was stopped arrives when onStart registers
    // it, and events with other slugs stay sticky. The article is matched by title and first
    // category slug against the entry's title and terms. With no loaded articles or no match the
    // event is still removed and nothing plays.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onInitTetopi(tetospeech: TetoSpeech) {
        if (tetospeech.eventSlug == "Pilihanku") {
            EventBus.getDefault().removeStickyEvent(tetospeech)
            audioData = tetospeech.audioPlayerEntity
            if (articles.isNotEmpty()) {
                val item = articles.find { it.title == audioData?.title && it.categories?.firstOrNull()?.slug == audioData?.terms }
                if (item != null) {
                    playPersonalizedAudio(item)
                }
            }
        }
    }

    // Registration is tied to onStart and onStop, so events are handled only while the fragment is
    // started. The isRegistered check avoids the exception EventBus throws when a subscriber
    // registers twice.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    // View models are created here, before onViewCreated registers the observers that use them.
    // requireParentFragment in initViewModels makes this fragment require a parent fragment.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PersonalizationArticlesBinding.inflate(inflater, container, false)
        initViewModels()
        return binding.root
    }

    // Stops the adapter's bookmark listening started in onViewCreated, pairing both with the view
    // lifecycle.
    override fun onDestroyView() {
        articleAdapter.stopBookmarkListening()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and its listeners are installed before any observer can deliver data.
        articleAdapter.startBookmarkListening()
        setupAdapter()
        with(binding) {
            swipeRefresh.setOnRefreshListener {
                // The spinner is turned off at once; the shimmer and error states show progress or
                // failure instead.
                swipeRefresh.isRefreshing = false
                if (isNetworkAvailable) {
                    reloadContent()
                } else {
                    swipeRefresh.hide()
                    showErrorState(type = "no-internet")
                }
            }

            content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) returning false means the list cannot move further
                    // down. The check runs on every scroll state change and sends nothing while a
                    // request is pending or totalPages is 0.
                    if (!recyclerView.canScrollVertically(1) && !isLoadingMore && totalPages != 0) {
                        isLoadingMore = true
                        viewModelPersonalization.getPersonalizationArticlesWithCursor(totalPages)
                    }
                }
            })
        }
        observeViewModels()
    }

    // Full reset: clears the adapter, rendered results and chosen values, then requests from
    // scratch. setLoading(true) also reaches the isLoading observer, which sends its own request
    // with the same token.
    fun reloadContent() {
        showEmptyOrContent(true)
        isFirstLoad = true
        articleAdapter.clear()
        articleResults.clear()
        personalizationIds.clear()
        viewModelLiveReport.setRefresh(true)
        viewModelInteraction.setLoading(true)
        viewModelPersonalization.getPersonalizationArticles(bearerToken)
    }

    // Records the tapped card so handleBookmarkResult can apply the outcome; position is stored
    // but not read by the shown code.
    private fun setSelectedBookmark(postName: String, position: Int, isBookmark: Boolean) {
        isNotBookmarked = !isBookmark
        selectedPosition = position
        selectedPostName = postName
    }

    // Guests get a login intent: after a purchase, either the auto login screen or the
    // after-purchase login screen, otherwise sign-up. Signed-in users post "mainTab" on EventBus
    // and then add the bookmark when the card was not bookmarked, or delete it when it was.
    private fun openLoginOrBookmark(postName: String, bookmark: Boolean) {
        if (subscriptionManager.isGuest()) {
            val loginClass = if (isAfterPurchase) {
                if (isAutoLogin) AutoLoginActivity::class.java else AfterPurchaseLoginActivity::class.java
            } else {
                SignUpActivityV2::class.java
            }
            startActivity(
                LoginIntents.openLogin(
                    requireContext(),
                    postName,
                    isAfterPurchase,
                    isAutoLogin,
                    loginClass,
                    fromTetopi = true
                )
            )
            return
        }
        EventBus.getDefault().post("mainTab")
        if (!bookmark) {
            bookmarkViewModel.post(postName)
        } else {
            bookmarkViewModel.delete(postName)
        }
    }

    // Sets labels and status, installs the card, rubric and banner listeners, then attaches the
    // adapter to the list with change animations disabled.
    fun setupAdapter() {
        articleAdapter.apply {
            setCategory("Pilihanku")
            setVisible(true)
            setTitle("Tab Indeks Pilihanku")
            setPayload("Tab Indeks Pilihanku")
            setStatus(subscriptionManager.subscriptionStatus)
            setArticleListener(object : ArticleClickListener {
                // Share tracking runs through two separate trackers before the share dialog opens
                // with content built from the article.
                override fun onShareClick(item: Result) {
                    trackShareClick(
                        mContext,
                        ShareClickTrackerParams(
                            "Cardthumb",
                            item.id.toString(),
                            item.title,
                            StringHelper.joinCategoryNames(item.categories),
                            StringHelper.extractCategoryTitles(item.categories),
                            subscriptionManager.getStatusText(),
                            subscriptionManager.getStatusDescription()
                        )
                    )
                    trackArticleEvent(model = item)
                    DeepLinkRouter.showShareDialog(
                        binding.root.context,
                        ShareContent.fromArticleResult(item, false)
                    )
                }

                // Tracks the click first, then stores the selection before the request so the
                // result handler finds it.
                override fun onBookmarkClick(
                    postName: String,
                    position: Int,
                    isBookmark: Boolean,
                    postTitle: String,
                    categories: List<Category>?,
                    isFreemium: Boolean
                ) {
                    trackBookmarkClick(
                        requireContext(),
                        BookmarkClickTrackerParams(
                            "Cardthumb",
                            postName,
                            postTitle,
                            StringHelper.joinCategoryNames(categories),
                            StringHelper.extractCategoryTitles(categories),
                            subscriptionManager.getStatusText(),
                            subscriptionManager.getStatusDescription()
                        )
                    )
                    setSelectedBookmark(postName, position, isBookmark)
                    openLoginOrBookmark(postName, isBookmark)
                }

                override fun onArticleClick(
                    item: Result,
                    articleType: String,
                    isSlug: Boolean
                ) {
                    // Dismisses any bookmark snackbar kept by handleBookmarkResult before leaving
                    // for the article.
                    snackbar?.dismiss()
                    ArticleNavigator.openArticle(ArticleOpenParams(
                        item.name, item.permalink, item.title,
                        articleType,
                        requireActivity(),
                        "Beranda",
                        "Tab pilihanku",
                        "Pilihanku",
                        isSlug, "Section Pilihanku")
                    )
                }

                override fun onTagClick(
                    name: String,
                    slug: String
                ) {
                    // Uses the parent fragment's activity, which is null when there is no parent
                    // fragment.
                    TagNavigator.openTag(
                        parentFragment?.activity, name,
                        slug
                    )
                }

                // counter is filled only if setSubscriptionLimit calls its callback before
                // returning. If it does not, counter stays 0 for everything below.
                override fun onPlayAudioClick(item: Result) {
                    var counter = 0
                    setSubscriptionLimit(
                        { _, limit -> counter = limit ?: 0 },
                        viewModelDataStore,
                        subscriptionManager.subscriptionStatus,
                        this@PersonalizationArticlesFragment
                    )
                    articleAdapter.setTotalCount(counter)
                    val newsCode = if (item.isFreemium) "Free" else "Paid"
                    val context = requireContext()
                    val afterPurchase = isAfterPurchase
                    val autoLogin = isAutoLogin
                    val status = subscriptionManager.subscriptionStatus
                    // A paid item with counter 1 gives a remaining quota of 2 and wall type "MRW".
                    // Counter 3 gives 0 and "HP", and counter 5 gives -2. A free item always gives
                    // 0 and "HP".
                    val remainingQuota = if (item.isFreemium) 0 else 3 - counter
                    val newsVariant = if (!item.isFreemium && counter < 3) "MRW" else "HP"
                    val audioDataTracker = DataSignupTrackerParams(
                        StringHelper.formatTitle("news audio"),
                        contentId = item.id.toString(),
                        contentTitle = item.title,
                        contentCategory = StringHelper.joinCategoryNames(item.categories),
                        contentCategories = StringHelper.extractCategoryTitles(item.categories),
                        contentType = newsCode,
                        subscriptionStatus = subscriptionManager.getStatusText(),
                        userType = subscriptionManager.getStatusDescription(),
                        meteredWallType = newsVariant,
                        meteredWallBalance = remainingQuota
                    )
                    val signinDataTracker = DataSigninTrackerParams(
                        signInLocation = StringHelper.formatTitle("news audio")
                    )
                    // Paid items map subscriptionLevel through toSubscriptionIndex with the
                    // current status; free items use 0.
                    val paymentQuota = if (!item.isFreemium) {
                        with(DimensionUtils) { subscriptionLevel.toSubscriptionIndex(subscriptionManager.subscriptionStatus) }
                    } else {
                        0
                    }
                    // A guest at level 3 gets "MRW". With isGuest false and isMember true, level 5
                    // gives "MP" and level 6 gives "HP"; a guest at level 4 falls through to the
                    // member check.
                    val paymentVariant = if (subscriptionManager.isGuest() && subscriptionLevel <= 3) {
                        "MRW"
                    } else if (subscriptionManager.isMember() && subscriptionLevel <= 5) {
                        "MP"
                    } else {
                        "HP"
                    }
                    val paymentDataTracker = DataCydaLixParams(
                        "news audio",
                        item.id.toString(),
                        item.title,
                        StringHelper.joinCategoryNames(item.categories),
                        StringHelper.extractCategoryTitles(item.categories),
                        newsCode,
                        subscriptionManager.getStatusText(),
                        subscriptionManager.getStatusDescription(),
                        paymentVariant,
                        paymentQuota
                    )
                    // The three tracker objects travel with the request. This fragment's own work
                    // happens only in actionInitAudioPlaylist, which tracks the play and then
                    // builds the playlist through ConnectionGuard using the current network flag.
                    AudioNavigator.startAudioFromArticle(
                        context,
                        item,
                        afterPurchase,
                        autoLogin,
                        status,
                        "Pilihanku",
                        dataSignup = audioDataTracker,
                        dataSignin = signinDataTracker,
                        dataPayment = paymentDataTracker,
                        actionInitAudioPlaylist = {
                            val trackerData = ArticleLabelMapper.toLabels(item)
                            trackListenToAudio(
                                requireContext(),
                                AudioPlayTrackerParams(
                                    "Cardthumb",
                                    newsCode,
                                    item.id.toString(),
                                    item.title,
                                    trackerData.categoryName,
                                    trackerData.categoryNames,
                                    trackerData.subCategoryName,
                                    trackerData.subCategoryNames,
                                    trackerData.rubricName,
                                    trackerData.rubricNames,
                                    item.source,
                                    trackerData.tagName,
                                    trackerData.tagNames,
                                    "Tab Mainscreen",
                                    subscriptionManager.getStatusText(),
                                    subscriptionManager.getStatusDescription(),
                                    subscriptionPackage = nextPageKey
                                )
                            )
                            ConnectionGuard.runIfConnected(mContext, binding.root, isNetworkAvailable) {
                                playPersonalizedAudio(item)
                            }
                        }
                    )
                }
            })

            // The dashboard opens through loginLauncher, so returning with its result code reloads
            // the list.
            setRubricListener(object : PersonalizationClickListener {
                override fun onClick() {
                    val intent = Intent(requireActivity(), DasborActivity::class.java)
                    intent.putExtra("data_personalization_dasbor", true)
                    loginLauncher.launch(intent)
                }
            })
            setBannerListener(object : BannerSubscriptionListener {
                // Records a banner impression under the tab's location label using the attached
                // context.
                override fun onBannerShown() {
                    trackBannerShown(
                        "Tab Indeks Pilihanku Artikel",
                        mContext
                    )
                }

                // Opens the paywall with the payment and signin tracker payloads attached under
                // their keys through IntentHelper.
                override fun onBannerClicked() {
                    val intent = Intent(mContext, PaywallLandingActivity::class.java)
                    intent.putExtra("type", "Subscription Banner Between Articles")
                    IntentHelper.putTracker(
                        intent,
                        "paymentDataTracker",
                        DataCydaLixParams(
                            "Subscription Banner Between Articles",
                            subscriptionStatus = subscriptionManager.getStatusText(),
                            userType = subscriptionManager.getStatusDescription()
                        )
                    )
                    IntentHelper.putTracker(
                        intent,
                        "signinDataTracker",
                        DataSigninTrackerParams(
                            signInLocation = "Subscription Banner Between Articles"
                        )
                    )
                    startActivity(intent)
                }
            })
            binding.content.disableChangeAnimations()
            // The adapter is attached last, after all listeners are set, so no card binds without
            // them.
            binding.content.adapter = this
        }
    }

    // Scopes differ: LiveReport is shared with the parent fragment, Exception and Interaction with
    // the activity, and DataStore and Personalization belong to this fragment. The require calls
    // throw when there is no parent fragment or activity.
    fun initViewModels() {
        viewModelLiveReport =
            ViewModelProvider(requireParentFragment())[LiveReportViewModel::class.java]
        viewModelDataStore =
            ViewModelProvider(this)[DataStoreViewModel::class.java]
        viewModelException =
            ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
        viewModelInteraction =
            ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
        viewModelPersonalization =
            ViewModelProvider(this)[PersonalizationKidViewModel::class.java]
    }

    // Returns at once when detached. Posting runs the smooth scroll to the first item after work
    // already queued on the list's thread.
    fun scrollToTop() {
        if (!isAdded) return
        binding.content.post {
            binding.content.smoothScrollToPosition(0)
        }
    }

    // Forwards to PaywallCoordinator; doSetLimit receives a label and a limit that may be null.
    fun setSubscriptionLimit(
        doSetLimit: (String, Int?) -> Unit,
        dataStoreViewModel: DataStoreViewModel,
        subscriptionStatus: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        bannerTracker.observeSubscriptionLimit(doSetLimit, dataStoreViewModel, subscriptionStatus, lifecycleOwner)
    }

    fun trackBannerShown(location: String, context: Context) {
        locationTracker.trackAdView(location, context)
    }

    // Builds a SharingDetail in which each category name is followed by "|", so categories A and B
    // give "A|B|". Guests count as "guest" and everyone else as "registered", and access is
    // free-access or subscription-only. Event "share" goes to shareEvent and any other value to
    // trackEvent; a null screenName sends nothing.
    fun trackArticleEvent(
        screenName: String? = "Tab Indeks Pilihanku",
        model: Result,
        event: String = "share",
    ) {
        var content = ""
        for (category in model.categories.orEmpty()) {
            content = content + category.name + "|"
        }
        val userType = if (subscriptionManager.isGuest()) "guest" else "registered"
        val title = model.title
        if (screenName != null) {
            val data = SharingDetail(
                userType,
                screenName,
                "",
                title,
                content,
                if (model.isFreemium) "free-access" else "subscription-only"
            )
            if (event == "share") {
                shareEvent(data)
                return
            }
            trackEvent(data)
        }
    }

    // trackEvent and shareEvent call different AnalyticsHub methods, and trackMembershipEvent is
    // the one used for shares.
    fun trackEvent(model: SharingDetail) {
        tabInteractionTracker.trackPageEvent(model)
    }

    fun shareEvent(model: SharingDetail) {
        tabInteractionTracker.trackMembershipEvent(model)
    }

    // Both interface overrides forward their arguments unchanged to the matching tracker.
    override fun setupUserAnalytics(guid: String, screenName: String, className: String, data: UserPropertiesTrackerParams?) {
        tabInteractionTracker.setupUserAnalytics(guid, screenName, className, data)
    }

    override fun setupUserBookmarkAnalytics(guid: String, screenName: String, className: String, data: UserPropertiesTrackerParams?) {
        contentTracker.setupUserBookmarkAnalytics(guid, screenName, className, data)
    }

    fun trackListenToAudio(context: Context, data: AudioPlayTrackerParams) {
        viewTracker.trackAudioPlayed(context, data)
    }

    fun trackBookmarkClick(context: Context, data: BookmarkClickTrackerParams) {
        contentTracker.trackContentBookmarked(context, data)
    }

    fun trackShareClick(context: Context, data: ShareClickTrackerParams) {
        eventTracker.shareContent(context, data)
    }
}
