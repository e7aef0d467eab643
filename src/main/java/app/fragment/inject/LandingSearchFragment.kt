/*
 * Runs the search landing screen. One RecyclerView adapter is filled with the user's saved search
 * history, hot topics and popular articles, each arriving through LiveData from several view
 * models. onCreateView inflates the binding and builds the view models. onViewCreated then wires
 * the adapter's click listeners, starts collecting stored tokens and subscribes to every result
 * stream. Connectivity from the activity-scoped ExceptionViewModel starts the hot-topic and
 * popular-article requests, and a 401 starts a token refresh whose success repeats them; 500 or
 * 599 codes, timeouts and lost connectivity swap the content for a shared error page whose retry
 * button sends the requests again.
 */
package app.fragment.inject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.routing.ArticleOpenParams
import app.header.HeaderAction
import logging.Logger
import extension.FragmentNavigator
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult.ApiSuccess
import app.routing.ArticleNavigator
import app.routing.LoginIntents
import app.search.SearchResultFragment
import app.search.adapter.SearchSuggestionAdapter
import app.snackbar.ErrorPageHelper
import app.storage.entity.LocalSuggestion
import app.lanreto.news.LanretoNewsFragmentV2
import tracking.ActivityTracker
import app.tracking5.AnalyticsTracker
import app.tracking5.ScreenTracker
import app.ui.binding.LandingSearchBinding
import app.util3.ArticleCategoryHelper
import analytics.event.SectionsModel
import hottopic.HotTopicClickListener
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.presentation.view.BaseActivity
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.MockNetworkViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.NewsListViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.hottopics.HotTopics
import id.kompas.app.service.model.testing.requestFailed.RequestFailed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import extension.FragmentNavigator.addFragment

class LandingSearchFragment : LandingSearchFragmentBase(), ScreenTracker {

    /**
     * Assigned in onCreateView; every handler below touches it, so none may run before the view is
     * inflated.
     */
    private lateinit var binding: LandingSearchBinding

    private lateinit var signInViewModel: SignInViewModel
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var popularViewModel: NewsListViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel


    /**
     * Obtained from the activity's ViewModelProvider rather than this fragment's, so its error
     * state is shared with the host activity and outlives this fragment's view.
     */
    private lateinit var exceptionViewModel: ExceptionViewModel

    private lateinit var mockNetworkViewModel: MockNetworkViewModel

    private lateinit var landingSearchAdapter: SearchSuggestionAdapter

    /**
     * Set in onAttach, which runs before onCreateView.
     */
    private lateinit var context: Context

    private val screenTracker = AnalyticsTracker()

    /**
     * Compared against result codes in the handlers: 401 leads to a token refresh, 599 to the
     * "maintenace" error page and 500 to the "request-failed" page.
     */
    private val SESSION_EXPIRED_CODE = 401
    private val maintenanceCode = 599
    private var falseErrorCode = 500

    /**
     * Written by handleConnectionState; onTryAgainClick does nothing while this is false.
     */
    private var hasInternet = true
    /**
     * Filled by the data store flow in setupData and sent to requestRefreshToken whenever a
     * request fails with 401.
     */
    private var refreshToken = ""
    /**
     * Holds "Bearer " plus the access token. It is overwritten by the data store flow and by a
     * successful refresh, and passed to every getHotTopics call.
     */
    var bearerToken = ""

    private var shouldReload = true

    companion object {}
    override fun searchScreenView(
        context: Context?,
        screenName: String,
        className: String,
        sectionModel: SectionsModel?
    ) {
        // Delegates to the AnalyticsTracker instance so the screen-view event is built in one
        // place.
        screenTracker.searchScreenView(context, screenName, className, sectionModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LandingSearchBinding.inflate(inflater, container, false)
        initViewModels()
        // Context and section model are left to the default arguments declared in ScreenTracker,
        // which an override inherits in Kotlin.
        searchScreenView(screenName = "Hal. Cari", className = "LandingSearchFragment")
        return binding.root
    }

    /**
     * Must run before observeViewModels because all of these fields are lateinit. Only
     * ExceptionViewModel uses the activity as owner; the others live and die with this fragment.
     */
    private fun initViewModels() {
        signInViewModel = ViewModelProvider(this)[SignInViewModel::class.java]
        searchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        popularViewModel = ViewModelProvider(this)[NewsListViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel = ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
        mockNetworkViewModel = ViewModelProvider(this)[MockNetworkViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created first because setupData's results and every observer below write
        // into landingSearchAdapter.
        setupLandingAdapter()
        setupData()
        observeViewModels()
    }

    private fun observeViewModels() {
        observeMockNetwork()
        searchViewModel.localSuggestions.observe(viewLifecycleOwner) {
            handleLocalSuggestions(it)
        }

        searchViewModel.hotTopicsResult.observe(viewLifecycleOwner) {
            handleHotTopicsState(it)
        }

        popularViewModel.popularArticleState.observe(viewLifecycleOwner) {
            handlePopularArticlesState(it)
        }

        signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) {
            handleTokenState(it)
        }

        // In this class, hot topics and popular articles are first requested from
        // handleConnectionState, so the network content loads only after this state emits true.
        exceptionViewModel.getErrorState().observe(viewLifecycleOwner) {
            handleConnectionState(it)
        }
    }

    /**
     * Asks for the mock request status and then observes its result, which handleMockNetworkState
     * turns into an error page or a log line.
     */
    fun observeMockNetwork() {
        mockNetworkViewModel.getRequestFailed(true)
        mockNetworkViewModel.getRequestFailedLiveData.observe(viewLifecycleOwner) {
            handleMockNetworkState(it)
        }
    }

    /**
     * Only ApiSuccess is inspected. A RequestFailed code of 500 shows the request-failed page, 599
     * shows the maintenance page, and any other code is only logged; every other state is only
     * logged.
     */
    private fun handleMockNetworkState(state: ApiResult<*>) {
        when(state){
            is ApiResult.ApiSuccess -> {
                val data = state.value as RequestFailed
                when(data.code) {
                    falseErrorCode -> showErrorState(data.code, "request-failed")
                    maintenanceCode -> showErrorState(data.code, "maintenace")
                    else -> Logger.tree.log("Nothing Happen")
                }
                Logger.tree.log("Success Terhubung ${data.code}")
            }
            else -> Logger.tree.log("Gagal Terhubung")
        }
    }

    /**
     * Every true emission re-shows the content and requests both lists again, so repeated
     * connectivity events each trigger a fresh load. false replaces the content with the
     * "no-internet" page.
     */
    private fun handleConnectionState(isConnected: Boolean) {
            hasInternet = isConnected
            if (isConnected) {
                show(binding.nestedScrollView2)
                show(binding.rvContent)
                hide(binding.fragmentErrorState.root)
                searchViewModel.getHotTopics(bearerToken)
                popularViewModel.getPopularArticle()
            } else {
                ActivityTracker.trackActivity(this)
                show(binding.fragmentErrorState.root)
                hide(binding.nestedScrollView2)
                hide(binding.rvContent)
                showErrorState(type = "no-internet")
            }
        }

    /**
     * A refresh succeeds here only when both data and accessToken are non-null. The raw token is
     * persisted, the field gets the "Bearer " prefix, and both lists are requested again;
     * otherwise nothing happens.
     */
    private fun handleTokenState(state: ApiResult<*>) {
        when (state) {
            is ApiSuccess -> {
                val auth = state.value as AuthDTO
                if (auth.data != null) {
                    auth.data.accessToken?.let { token ->
                        Logger.tree.log("Response Token received")
                        bearerToken = "Bearer $token"
                        dataStoreViewModel.setAccessTokenPref(token)
                        searchViewModel.getHotTopics(bearerToken)
                        popularViewModel.getPopularArticle()
                    }
                }
            }
            is ApiFailed -> {
                // A failed refresh sends the user into the revoke flow.
                LoginIntents.doIntentAfterRevoke(
                    this,
                    "search_revoked",
                    "refreshtoken not found",
                    "-",
                )
                // With a null name and POP_BACK_STACK_INCLUSIVE, every entry on the parent
                // fragment manager's back stack is popped, not only this screen.
                parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            else -> Logger.tree.log("Unknown Error")
        }
    }

    fun setupLandingAdapter() {
        landingSearchAdapter = SearchSuggestionAdapter()

        with(binding.rvContent) {
            adapter = landingSearchAdapter
        }

        landingSearchAdapter.setOnItemClickListener(object : SearchSuggestionAdapter.OnItemClickListener {
            override fun onSuggestionDeleted(suggestion: LocalSuggestion, placeholder: Boolean) {
                // A placeholder deletion also strips the adapter's loading row and first row
                // locally before the stored suggestion is deleted.
                if (placeholder) {
                    landingSearchAdapter.removeLoadingItem()
                    landingSearchAdapter.removeFirstItem()
                }
                searchViewModel.deleteLocalSuggestion(suggestion)
            }

            override fun onHeaderActionClick() {
                // Clears the whole stored history; the view model's localSuggestions stream is
                // expected to carry the change back to the list.
                searchViewModel.deleteAllLocalSuggestion()
            }

            override fun onItemSelected(data: Any, type: Int) {
                when (type) {
                    // popular article item
                    2 -> {
                        ActivityTracker.trackActivity(this@LandingSearchFragment)
                        (data as id.kompas.app.service.model.cds.article.Result).let {
                            ArticleNavigator.openArticle(
                                ArticleOpenParams(
                                    articleTitle = it.name,
                                    permalink = it.permalink,
                                    categories = it.title,
                                    articleType = ArticleCategoryHelper.resolveArticleType(it.categories),
                                    activity = requireActivity(),
                                    namePage = "Pencarian",
                                    contentTag = "Search Landing",
                                    contentSection = "Populer",
                                    isFreeArticle = true,
                                    refferedPage = "Search Page",
                                )
                            )
                        }
                    }
                    // search history item
                    4 -> {
                        ActivityTracker.trackActivity(this@LandingSearchFragment)
                        (data as LocalSuggestion).let {
                            SearchResultFragment().apply {
                                // The result screen is added only when the host is a BaseActivity
                                // and no fragment with this tag exists yet, so a second tap while
                                // it is open adds nothing.
                                val activity = this@LandingSearchFragment.activity as? BaseActivity
                                val currentFragment = activity?.supportFragmentManager
                                val fragment =
                                    currentFragment?.findFragmentByTag("SEARCH_RESULT_FRAGMENT_TAG")
                                if (currentFragment != null && fragment == null) {
                                    // The chosen history entry's text becomes the "searchTerms"
                                    // argument of the result screen.
                                    arguments = Bundle().also { bundle ->
                                        bundle.putString("searchTerms", it.suggestion)
                                    }
                                    this.addFragment(
                                        currentFragment,
                                        R.id.container_dashboard,
                                        "SEARCH_RESULT_FRAGMENT_TAG",
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        })

        // Unlike history taps, no existing-fragment check is made here; each topic tap adds a new
        // LanretoNewsFragmentV2 tagged with its simple class name.
        landingSearchAdapter.hotTopicListener = object : HotTopicClickListener {
            override fun onTopicClick(slug: String, title: String) {
                ActivityTracker.trackActivity(this@LandingSearchFragment)
                val activity = activity as? BaseActivity
                val currentFragment = activity?.supportFragmentManager
                if (currentFragment != null) {
                    val fragment = LanretoNewsFragmentV2().apply {
                        arguments = Bundle().also {
                            it.putString("slug", slug)
                            it.putString("name", title)
                            it.putString("location", "Topik Hangat Page")
                            it.putString("open_from", "Search Page")
                        }
                    }
                    val name = LanretoNewsFragmentV2::class.java.simpleName
                    fragment.addFragment(currentFragment, R.id.container_dashboard, name, false)
                }
            }
        }

    }

    /**
     * Both collectors run on Dispatchers.IO in the view's lifecycle scope, so they keep updating
     * the token fields on every emission until the view is destroyed.
     */
    fun setupData() {
        shouldReload = true
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getAccessTokenFlow().collect {
                bearerToken = "Bearer " + it
                Logger.tree.log("Access token updated")
            }
        }

        // The result comes back through localSuggestions. Its observer is attached later in
        // onViewCreated, and LiveData still delivers the latest value when observation starts.
        searchViewModel.getLocalSuggestion()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            dataStoreViewModel.getRefreshTokenFlow().collect {
                refreshToken = it
            }
        }
    }


    /**
     * true hides the list and shows the title skeleton with a running shimmer; false reverses
     * this, stopping the shimmer before hiding its container.
     */
    fun setLoading(isLoad: Boolean) {
        if (isLoad) {
            hide(binding.rvContent)
            show(binding.loadingTitle.root)
            show(binding.shimmerContainerArticle)
            binding.shimmerContainerArticle.startShimmer()
        } else {
            show(binding.rvContent)
            hide(binding.loadingTitle.root)
            binding.shimmerContainerArticle.stopShimmer()
            hide(binding.shimmerContainerArticle)
        }
    }

    /**
     * ApiLoading passes its own flag to setLoading. On success the body code decides: 599 and 500
     * show error pages and 200 appends the articles; any other code leaves the loading state
     * unchanged.
     */
    private fun handlePopularArticlesState(state: ApiResult<*>) {
        when (state) {
            is ApiLoading -> setLoading(state.isLoading)
            is ApiSuccess -> {
                val value = state.value as Article
                when(value.code){
                    maintenanceCode -> showErrorState(value.code, "maintenace")
                    500 -> showErrorState(value.code, "request-failed")
                    200 -> {
                        setLoading(false)
                        landingSearchAdapter.addArticles(value.result)
                    }
                }
            }
            is ApiFailed -> {
                setLoading(false)
                // Example: a 401 here calls requestRefreshToken(refreshToken). A successful
                // response then reaches handleTokenState, which stores the new bearer token and
                // requests hot topics and popular articles again.
                if (state.code == SESSION_EXPIRED_CODE) {
                    signInViewModel.requestRefreshToken(refreshToken)
                } else if(state.code == maintenanceCode){
                    showErrorState(state.code, "maintenace")
                } else if(state.code == falseErrorCode){
                    showErrorState(state.code, "request-failed")
                }
            }
            is ApiNetworkFailed -> {
                setLoading(false)
                showErrorState(type = "TIMEOUT")
            }
            else -> {
                setLoading(false)
                Logger.tree.log("Unknown Error")
            }
        }
    }
    /**
     * A success whose result or hot list is null or empty leaves the adapter unchanged.
     */
    private fun handleHotTopicsState(state: ApiResult<*>) {
        when (state) {
            is ApiSuccess -> {
                val hotTopics = state.value as HotTopics
                val hotTopicsData = hotTopics.result?.hot
                if (!hotTopicsData.isNullOrEmpty()) {
                    landingSearchAdapter.addHotTopics(hotTopicsData)
                }
            }
            is ApiFailed -> {
                Logger.tree.log(state.message ?: "Unknown Error")
                when(state.code){
                    500 -> showErrorState(state.code, "request-failed")
                    maintenanceCode -> showErrorState(state.code, "maintenace")
                    // Like the popular-articles handler, a 401 starts a refresh, so if both
                    // requests return 401, two refreshes are sent, and each success requests both
                    // lists again.
                    SESSION_EXPIRED_CODE -> signInViewModel.requestRefreshToken(refreshToken)
                }
            }
            is ApiNetworkFailed -> {
                showErrorState(type = "TIMEOUT")
                Logger.tree.log("LOG-DATA Network failed")
            }
            else -> Logger.tree.log("Unknown Error")
        }
    }

    /**
     * The history header and entries are added only when suggestions exist, while both section
     * titles are added on every emission.
     */
    private fun handleLocalSuggestions(suggestions: List<LocalSuggestion>) {
        val isEmpty = suggestions.isEmpty()
        if (!isEmpty) {
            landingSearchAdapter.addHeaderAction(
                HeaderAction(
                    key = 0,
                    title = getString(R.string.title_riwayat_pencarian),
                    action = getString(R.string.title_hapus_semua)
                )
            )
            landingSearchAdapter.addLocalSuggestions(suggestions)
        }
        // The second argument is 3 for hot topics and 2 for popular; 2 is also the type
        // onItemSelected treats as a popular article.
        landingSearchAdapter.addTitle(getString(R.string.txt_hot_topics), 3)
        landingSearchAdapter.addTitle(getString(R.string.txt_terpopuler), 2)
    }

    /**
     * code defaults to 0 when the caller has none, as for "no-internet" and "TIMEOUT". type
     * selects which page content ErrorPageHelper fills into the shared error layout.
     */
    private fun showErrorState(
        code:Int? = 0, type: String
    ) {
        hide(binding.rvContent)
        hide(binding.nestedScrollView2)
        show(binding.fragmentErrorState.root)
        ActivityTracker.trackActivity(this)
        ErrorPageHelper.showErrorState(
            binding.fragmentErrorState,
            type,
            resources,
            code,
            object : ErrorPageHelper.ErrorPageListener {
                override fun onSettingsClick() {
                    // Opens the system Wi-Fi settings screen.
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }

                override fun onTryAgainClick() {
                    // Retry is ignored while the last connectivity state was offline. Otherwise
                    // the content is restored and both lists are requested again with the current
                    // bearer token.
                    if(!hasInternet) return
                    hide(binding.fragmentErrorState.root)
                    show(binding.nestedScrollView2)
                    show(binding.rvContent)
                    searchViewModel.getHotTopics(bearerToken)
                    popularViewModel.getPopularArticle()
                }
            }
        )
    }

}
