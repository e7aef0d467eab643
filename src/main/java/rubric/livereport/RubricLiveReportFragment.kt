/*
 * Shows a paged list of live-report articles: it first requests a live-report state, then the
 * article list, and asks for further pages with a cursor when the list reaches its bottom. Results
 * from the observed view models go to handler methods, which fill the LiveReportAdapter or show an
 * error page. Loading starts in setupViewModel once the connection observer reports online. Access
 * and refresh tokens are read from the data store into fields; a 401 asks for a token refresh, and
 * a successful refresh stores the new access token and reloads. Flags keep setup and screen
 * tracking from repeating, and they are reset when the view or the fragment is destroyed.
 */
package rubric.livereport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.livereport.list.LiveReportAdapter
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.show
import app.result.ApiResult
import app.routing.BackPressHelper
import app.snackbar.ErrorPageHelper
import app.snackbar.SnackbarOrigin
import app.state.AppState
import app.subscription.SubscriptionManager
import app.subscription.model.SubscriptionCheckEntities
import app.ui.binding.FragmentRubricLiveReportBinding
import app.webview.WebViewHelper
import app.account2.AccountMapper
import analytics.event.SectionsModel
import analytics4.RubricTrackerParams
import analytics4.UserPropertiesTrackerParams
import analytics9.AnalyticsManager
import analytics9.UserAnalytics
import live.report.LiveReportEntities
import com.chartbeat.androidsdk.Tracker
import com.google.android.material.snackbar.Snackbar
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.sidenav.rubric.livereport.viewmodel.LiveReportArticleViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.articleLiveReport.cds.Article
import id.kompas.app.service.model.articleLiveReport.cds.ArticlesLiveReportCds
import id.kompas.app.service.model.articleLiveReport.cds.Meta
import timber.log.Timber
import ui.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements UserAnalytics by passing the call to analyticsHelper; trackSection forwards page
 * views to the same helper.
 */
class RubricLiveReportFragment : BaseFragment(), UserAnalytics {

    /**
     * The token-refresh view model is scoped to this fragment; its refreshTokenResult is handled
     * by onAuthResult.
     */
    private lateinit var _viewModelRefreshToken: SignInViewModel
    private lateinit var _viewModel: LiveReportArticleViewModel
    private lateinit var _viewModelDataStore: DataStoreViewModel
    private lateinit var _viewModelException: ExceptionViewModel
    private lateinit var _viewModelInteraction: UserInteractionViewModel
    private lateinit var _viewModelNewsList: NewsListViewModel

    private var adapter: LiveReportAdapter? = null
    private var snackbar: Snackbar? = null

    private var fragmentContext: Context? = null
    private var _binding: FragmentRubricLiveReportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding get() = _binding!!

    private val analyticsHelper = AnalyticsManager()

    private val subscriptionManager: SubscriptionManager
        get() = KompasApp.subscriptionManager

    /**
     * Holds the full header value "Bearer <token>", built from the data store flow or from a
     * refresh result.
     */
    private var authorization: String = ""
    private var refreshToken: String = ""
    private var guid: String = ""
    /**
     * An empty cursor means there is no next page, and the scroll listener then sends no cursor
     * request.
     */
    private var cursor: String = ""
    /**
     * Set from the live-report state; the value 3 adds the live report as its own item and sends
     * all articles to the list.
     */
    private var status: Int = 1

    /**
     * Set true when a cursor request is sent and set false only by a 200 result in
     * onArticlesLoaded, so only one page request is pending at a time.
     */
    private var isLoadingMore: Boolean = false
    private var isFirstLoad: Boolean = true
    private var isOnline: Boolean = false
    private var isDataLoaded: Boolean = false
    /**
     * Guards the one-time registration in setupViewModel; cleared in onDestroyView so a new view
     * registers again.
     */
    private var isViewModelSetUp: Boolean = false
    private var isAnalyticsSent: Boolean = false

    /**
     * While true, the next loading signal shows the shimmer. It turns false once the shimmer is
     * shown, so cursor loads don't bring it back; refresh and retry set it true again.
     */
    private var isShimmerVisible = true

    private var pageUrl = ""

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams?
    ) {
        analyticsHelper.setupUserAnalytics(guid, screenName, className, data)
    }

    fun trackSection(
        data: RubricTrackerParams,
        className: String,
        context: Context,
        sectionsModel: SectionsModel?
    ) {
        analyticsHelper.trackPageView(
            params = data,
            className = className,
            context = context,
            model = sectionsModel,
        )
    }

    /**
     * Must run before observeViewModels and setupViewModel, which read these lateinit fields.
     */
    fun initViewModels() {
        _viewModelRefreshToken = ViewModelProvider(this)[SignInViewModel::class.java]
        _viewModel = ViewModelProvider(this)[LiveReportArticleViewModel::class.java]
        _viewModelDataStore = ViewModelProvider(this)[DataStoreViewModel::class.java]
        // These three are scoped to the activity, so every fragment in the same activity gets the
        // same instances and their state.
        _viewModelException = ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
        _viewModelInteraction =
            ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]

        _viewModelNewsList = ViewModelProvider(requireActivity())[NewsListViewModel::class.java]
    }

    /**
     * Must run after the view is created, because it sets the adapter on binding.rvContent.
     */
    fun setupAdapter() {
        adapter = LiveReportAdapter()
        adapter?.setOnItemClickListener(object : LiveReportAdapter.OnItemClickListener {
            override fun onLinkClick(url: String, title: String) {
                WebViewHelper.openInWebView(requireContext(), url, title)
            }

            override fun onReportClick() {
                (activity as BaseActivity).showFragmentSafely(RubricLiveReportFragment())
            }

            override fun onBackClick() {
                // Pops back to this fragment's tag with the inclusive flag, which also removes
                // this fragment's own entry.
                parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        })
        binding.rvContent.adapter = adapter
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed; inside
     * with(binding), this is the binding passed to the helpers.
     */
    fun observeViewModels() = with(binding) {

        _viewModel.getSubscription().observe(viewLifecycleOwner) { result ->
            onTrackingResult(result)
        }

        _viewModel.getErrorState().observe(viewLifecycleOwner) { request ->
            onTokenRefreshRequested(request)
        }

        _viewModelRefreshToken.refreshTokenResult.observe(viewLifecycleOwner) { result ->
            onAuthResult(result)
        }

        // Receives both the first load and the cursor pages, which onArticlesLoaded tells apart by
        // adapter item count and status.
        _viewModel.getArticles().observe(viewLifecycleOwner) { result ->
            onArticlesResult(result)
        }

        // Each live-report state result also triggers the article request without a cursor, in
        // onNewsListResult.
        _viewModelNewsList.liveReportState.observe(viewLifecycleOwner) { newsState ->
            onNewsListResult(newsState)
        }

        _viewModel.getCursorLoading().observe(viewLifecycleOwner) { isLoading ->
            updateLoadMoreProgress(this, isLoading)
        }

        _viewModel.getNoCursorLoading().observe(viewLifecycleOwner) { isLoading ->
            updateShimmer(this, isLoading)
        }

        _viewModelException.getErrorState().observe(viewLifecycleOwner) { isOnline ->
            onConnectionChanged(this, isOnline)
        }

    }

    private fun updateLoadMoreProgress(
        binding: FragmentRubricLiveReportBinding,
        isLoading: Boolean
    ) {
        if (isLoading) {
            binding.pbContentMore.show()
            return
        }
        binding.pbContentMore.hide()
    }

    /**
     * Shows the shimmer only on the first loading signal after a reset; any false signal stops and
     * hides it.
     */
    private fun updateShimmer(binding: FragmentRubricLiveReportBinding, isLoading: Boolean) {
        if (isLoading) {
            if (isShimmerVisible) {
                binding.shimmerContainer.show()
                binding.shimmerContainer.startShimmer()
                isShimmerVisible = false
            }
            return
        }
        binding.shimmerContainer.stopShimmer()
        binding.shimmerContainer.hide()
    }

    private fun onBackClick(view: View) {
        parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Clears the pull-to-refresh spinner at once, because the shimmer shows progress. Offline, it
     * hides the list and shows the no-internet page instead.
     */
    private fun onRefresh(binding: FragmentRubricLiveReportBinding) {
        binding.srlContent.isRefreshing = false
        if (isOnline) {
            isShimmerVisible = true
            adapter?.clearItems()
            _viewModelNewsList.getLiveReportV3()
        } else {
            binding.srlContent.hide()
            showErrorState(type = "no-internet")
        }
    }

    private fun onTokenRefreshRequested(request: Boolean) {
        _viewModelRefreshToken.requestRefreshToken(refreshToken)
    }

    /**
     * Once data is loaded, going offline keeps the list on screen; the error page appears only
     * while nothing has loaded.
     */
    private fun onConnectionChanged(binding: FragmentRubricLiveReportBinding, isOnline: Boolean) {
        this@RubricLiveReportFragment.isOnline = isOnline
        if (isOnline) {
            binding.srlContent.show()
            if (!isDataLoaded) {
                setupViewModel()
            }
        } else {
            if (!isDataLoaded) {
                binding.shimmerContainer.stopShimmer()
                binding.shimmerContainer.hide()
                binding.srlContent.hide()
                showErrorState(type = "no-internet")
            }
        }
    }

    /**
     * The success value is cast to SubscriptionCheckEntities to build the profile for user
     * analytics; other result types are only logged.
     */
    private fun onTrackingResult(result: ApiResult<*>) {
        if (result is ApiResult.ApiSuccess<*>) {
            setupUserAnalytics(
                guid = guid,
                screenName = "Hal. Indeks Reportase Langsung",
                className = this.javaClass.name,
                data = with(AccountMapper) { (result.value as SubscriptionCheckEntities).toProfile() }
            )
        } else if (result is ApiResult.ApiFailed) {
            Timber.d("Result Api failed")
        } else if (result is ApiResult.ApiNetworkFailed) {
            Timber.d("Result Network failed")

        } else {
            Timber.d("Result not found")
        }
    }

    private fun onAuthResult(result: ApiResult<*>) {
        if (result is ApiResult.ApiSuccess<*>) {
            // Items are cleared before the access token is read, so a success without a token
            // leaves the list empty and sends no reload.
            adapter?.clearItems()
            result.value.also {
                it as AuthDTO
                val accessToken = it.data?.accessToken ?: return@also
                _viewModelDataStore.setAccessTokenPref(accessToken)
                // Keeps the header in step with the stored token, so the reload on the next line
                // and later cursor requests use the new token.
                authorization = "Bearer $accessToken"
                _viewModelNewsList.getLiveReportV3()
            }
        } else {
            if (result is ApiResult.ApiFailed) {
                Timber.d(result.message ?: "Unknown Error")
                // The user is sent back to login only when a refresh token is stored
                val token = refreshToken
                // Both an empty token and the value "-" count as no stored token.
                if (token.isNotEmpty() && token != "-") {
                    Timber.d("doIntentAfterRevoke: fragment ${this.javaClass.simpleName} | $token")
                    val bundle = Bundle()
                    bundle.putString("type", "flow-main")
                    bundle.putString("revoked_from", "rubric_live_revoked")
                    bundle.putString("refreshToken", token)
                    bundle.putString("mainTab", "Hal. Indeks Reportase Langsung")
                    bundle.putBoolean("user_revoked", true)
                    val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }

            } else {
                Timber.d("Unknown Error")
            }
        }
    }

    /**
     * Marks data as loaded on any success, so later offline signals keep the list instead of
     * showing the error page.
     */
    private fun onArticlesResult(result: ApiResult<*>) {
        if (result is ApiResult.ApiSuccess<*>) {
            isDataLoaded = true
            result.value.also {
                it as ArticlesLiveReportCds
                onArticlesLoaded(it.code, it.result, it.meta)
            }
        } else if (result is ApiResult.ApiFailed) {
            // Failure codes other than 401, 500 and 599 show nothing and are not logged.
            when (result.code) {
                401 -> {
                    _viewModelRefreshToken.requestRefreshToken(refreshToken)
                }

                500 -> {
                    showErrorState(result.code, "request-failed")
                }

                599 -> {
                    showErrorState(result.code, "no-internet")
                }
            }
        } else if (result is ApiResult.ApiNetworkFailed) {
            showErrorState(type = "TIMEOUT")
        } else {
            Timber.d("LOG-DATA $result")
        }
    }

    /**
     * For a first page, e.g. status 1 with an empty adapter and 5 articles, the first article
     * becomes the live-report item and the other 4 are appended. With status 3, or more than one
     * item already present, all articles are appended. The cursor is then reset, and only a
     * non-null meta.next continues paging.
     */
    fun onArticlesLoaded(code: Int?, articles: List<Article>, meta: Meta?) {
        when (code) {
            200 -> {
                if (status == 3 || (adapter?.itemCount ?: 0) > 1) {
                    adapter?.addArticles(articles)
                } else {
                    val firstLive = articles.firstOrNull()?.toDomain()
                    if (firstLive != null) {
                        adapter?.addLiveReportArticle(firstLive)
                        adapter?.addArticles(articles.drop(1))
                    } else {
                        adapter?.addArticles(articles)
                    }
                }
                cursor = ""
                meta?.next?.let {
                    cursor = it.toString()
                }
                isLoadingMore = false
            }

            500 -> {
                showErrorState(code, "request-failed")
            }

            599 -> {
                showErrorState(code, "maintenace")
            }

            else -> {
                showErrorState(code, "request-failed")
            }
        }
    }

    private fun onNewsListResult(result: ApiResult<*>) {
        // The article request is sent before the result is checked, so the list loads even when
        // the live-report state failed.
        _viewModel.getListRubrikLiveReportNoCursor(authorization)
        if (result is ApiResult.ApiSuccess<*>) {
            result.value.also {
                it as LiveReportEntities
                status = it.status
                if (status == 3) {
                    // With status 3 the live report itself leads the list, and onArticlesLoaded
                    // then appends every article.
                    adapter?.addLiveReport(it)
                }
            }

        } else if (result is ApiResult.ApiFailed) {
            when (result.code) {
                401 -> {
                    _viewModelRefreshToken.requestRefreshToken(refreshToken)
                }

                500 -> {
                    showErrorState(result.code, "request-failed")
                }

                599 -> {
                    showErrorState(result.code, "no-internet")
                }
            }
        } else if (result is ApiResult.ApiNetworkFailed) {
            showErrorState(type = "TIMEOUT")
        } else {
            Timber.d("liveReport Result not found")
        }
    }

    private fun onGuidChanged(token: String) {
        guid = token
    }

    /**
     * The status parameter is not read; subscription values come from subscriptionManager, and
     * tracking is sent only once per isAnalyticsSent reset.
     */
    private fun onScreenStarted(status: Int) {
        adapter?.setSubscriptionState(
            status = subscriptionManager.subscriptionStatus,
            userType = subscriptionManager.getStatusDescription(),
            activeSubscription = subscriptionManager.getStatusText(),
        )
        if (!isAnalyticsSent) {
            trackScreen()
            isAnalyticsSent = true
        }
    }

    /**
     * Sets pageUrl so that onPause can report leaving this view; the section list takes its last
     * entry from the page_type key of the tracker params map.
     */
    private fun trackScreen() {
        val accessType = subscriptionManager.getStatusDescription()
        val planName = subscriptionManager.getStatusText()
        val subStatus = subscriptionManager.subscriptionStatus
        val subscriptionPackage = AppState.pageCheckConfig?.membershipSlug.orEmpty()

        val indexLink = RubricTrackerParams(
            userType = accessType,
            subscriptionStatus = planName,
            subscriptionPackage = subscriptionPackage,
            pageTitle = "Hal. Indeks Reportase Langsung"
        )

        this.pageUrl = "https://www.kompas.id/repola/indeks"
        val sectionsModel = SectionsModel(
            viewId = pageUrl,
            viewTitle = "Berita & Infomasi Reportase Langsung Terkini - Kompas.id",
            viewAuthors = "",
            viewSections = listOf("Kompas.id", "Kompas.id - Reportase Langsung Page", "Kompas.id - ${indexLink.toMap()["page_type"] as String}"),
            userStatus = subStatus
        )

        trackSection(
            data = indexLink,
            className = this@RubricLiveReportFragment.javaClass.name,
            context = requireContext().applicationContext,
            sectionsModel = sectionsModel
        )
    }

    /**
     * Shows the list and hides the error page before loading, so a retry from the error page
     * starts from the content view.
     */
    fun setupViewModel() {
        binding.srlContent.show()
        binding.errorState.root.hide()
        // The observers and collectors below are added once per view; a later call, from retry or
        // a returning connection, only reloads the live report state.
        if (isViewModelSetUp) {
            _viewModelNewsList.getLiveReportV3()
            return
        }
        isViewModelSetUp = true

        _viewModelDataStore.getStateTokenLive().observe(viewLifecycleOwner) { token ->
            onGuidChanged(token)
        }

        // Each emitted access token rebuilds the header and reloads the live-report state, which
        // in turn requests the articles.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getAccessTokenFlow().collect { token ->
                authorization = "Bearer $token"
                _viewModelNewsList.getLiveReportV3()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            _viewModelDataStore.getRefreshTokenFlow().collect { token ->
                refreshToken = token
            }
        }

        // Observed with the fragment as owner at STARTED, so subscription changes refresh the
        // adapter's subscription state whenever the screen is started.
        subscriptionManager.observeStatusWithState(
            lifecycleOwner = this,
            state = Lifecycle.State.STARTED,
            onResult = { status -> onScreenStarted(status) }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            _viewModelDataStore.getRecommendedBooksFlow().collect { suggestedBooks ->
                guid = suggestedBooks[1]
                // isFirstLoad is never reset in the shown code, so this branch runs once per
                // fragment instance, even across view recreation.
                if (isFirstLoad) {
                    // For this guid only the user analytics are sent, otherwise tracking data is reloaded
                    if (guid == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                        setupUserAnalytics(
                            guid = guid,
                            screenName = "Hal. Indeks Reportase Langsung",
                            className = this@RubricLiveReportFragment.javaClass.name
                        )
                    } else {
                        _viewModel.getSubscriptionCheck()
                    }
                    isFirstLoad = false
                }
            }
        }
    }

    /**
     * The error page replaces the list until a retry calls setupViewModel, which shows the list
     * again.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        binding.srlContent.hide()
        binding.errorState.root.show()

        ErrorPageHelper.showErrorState(
            page = binding.errorState,
            type = type,
            resources = resources,
            code = code,
            listener = object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                // Retry only acts while online; clearing isDataLoaded and isShimmerVisible makes
                // the reload behave like a first load.
                override fun onTryAgainClick() {
                    if (isOnline) {
                        isDataLoaded = false
                        isShimmerVisible = true
                        setupViewModel()
                    }
                }
            }

        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentContext = context

        // Registered with the fragment as owner, so the callback is active only while the fragment
        // is at least started and is removed when it is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                BackPressHelper.instance.handleAudioBackPress(
                    onReopenMiniPlayer = {
                        parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    },
                    activity = requireActivity()
                )
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without the container, so the root is returned unattached and the fragment
        // manager adds it.
        _binding = FragmentRubricLiveReportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset here so that a new instance or re-creation loads data and sends screen tracking
        // again.
        isDataLoaded = false
        isAnalyticsSent = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        isViewModelSetUp = false
    }

    override fun onPause() {
        // pageUrl stays empty until trackScreen runs, so no leave event is sent for a screen that
        // was never tracked.
        if (pageUrl.isNotEmpty()) {
            Tracker.userLeftView(pageUrl)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // trackScreen here does not set isAnalyticsSent; only onScreenStarted sets it.
        if (!isAnalyticsSent) {
            trackScreen()
        }

        // A false flag means loading has already shown the shimmer, so the adapter can take the
        // current subscription state.
        if (!isShimmerVisible) {
            val hasSub = subscriptionManager.subscriptionStatus
            val accessType = subscriptionManager.getStatusDescription()
            val planName = subscriptionManager.getStatusText()
            adapter?.setSubscriptionState(hasSub, accessType, planName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handlers are wired in order: view models, then adapter, then listeners, then observers,
        // because each step reads what the one before set up.
        snackbar?.dismiss()
        initViewModels()
        setupAdapter()
        // Sets the snackbar origin on the activity-scoped interaction view model, so it applies to
        // the whole activity.
        _viewModelInteraction.setSnackbarOrigin(SnackbarOrigin.RUBRIC)
        binding.apply {
            ivBack.setOnClickListener {
                onBackClick(it)
            }
            srlContent.setOnRefreshListener {
                onRefresh(this@apply)
            }
            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Scrolling down shows the toolbar; scrolling up hides it only when the list
                    // is back at its top.
                    if (dy > 0) {
                        tbRubrik.show()
                    } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                        tbRubrik.invisible()
                    }
                }


                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs when the list cannot scroll further down. A request is sent only if
                    // none is pending and a cursor exists, and the third argument marks it as a
                    // cursor load.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (!isLoadingMore && cursor != "") {
                            isLoadingMore = true
                            _viewModel.getListRubrikLiveReportCursor(cursor, authorization, true)
                        }
                    }
                }
            })
        }
        observeViewModels()
    }

    companion object

}
