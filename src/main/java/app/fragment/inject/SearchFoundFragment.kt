/*
 * Shows search results for the current query in a paged list, with removable filter chips above
 * it, and sends every search through a SearchViewModel shared with the parent fragment.
 * performSearch resets paging and asks for the first page, building the request from fields that
 * LiveData and Flow observers keep current: token, sort order, date and period filters, terms and
 * rubrik list. Reaching the bottom of the list asks for the page number taken from the last
 * response. A single observer of searchResponseResult fills the adapter, records the next page and
 * routes failures: 401 starts a token refresh whose success repeats the search, while other
 * failures show an error page, a snackbar or a log line. Filter state lives in a FilterViewModel
 * owned by the parent fragment, so this fragment and the filter screen share the same values.
 */
package app.fragment.inject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.event.SectionsModel
import app.article.mapping.ArticleMapper
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.routing.ArticleNavigator
import app.routing.LoginIntents
import app.search.SearchResultFragment
import app.search.adapter.RubrikSearchFilterAdapter
import app.search.adapter.SearchArticleAdapter
import app.search.adapter.SearchArticleAdapter.SearchArticleClickListener
import app.snackbar.ErrorPageHelper
import app.tracking5.AnalyticsTracker
import app.tracking5.ScreenTracker
import app.ui.binding.FragmentSearchFoundBinding
import app.util3.ArticleCategoryHelper
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.auth.viewmodel.SignInViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.FilterViewModel
import id.kompas.app.refactor.presentation.view.search.viewmodel.SearchViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import id.kompas.app.service.model.cds.search.Result
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.routing.ArticleOpenParams
import search2.RubrikFilter
import search2.Search

/**
 * Screen tracking is handed on to the fragment's own AnalyticsTracker instance.
 */
class SearchFoundFragment : SearchFoundFragmentBase(), ScreenTracker {

    private var binding: FragmentSearchFoundBinding? = null
    private val analyticsTracker = AnalyticsTracker()
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is set to null
     * there. Code that may run when no view exists reads binding instead, as showErrorState does.
     */
    val _binding get() = binding!!

    /**
     * Lazy because requireParentFragment throws until the fragment is attached under a parent
     * fragment. Using the parent as owner means every fragment that asks the same parent gets the
     * same FilterViewModel.
     */
    private val filterViewModelLazy = lazy {
        ViewModelProvider(requireParentFragment()).get(FilterViewModel::class.java)
    }

    private val filterViewModel
        get() = filterViewModelLazy.value

    private lateinit var signInViewModel: SignInViewModel
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var dataStoreViewModel: DataStoreViewModel
    private lateinit var exceptionViewModel: ExceptionViewModel

    private lateinit var adapter: SearchArticleAdapter
    private lateinit var rubrikAdapter: RubrikSearchFilterAdapter

    /**
     * True while a page load is in flight. It is also handed to adapter.setItems along with each
     * non-empty result.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Holds the last value of the filter view model's flag. An empty result shows the not-found
     * box when it is true, and asks the parent to show the filter fragment when it is false.
     */
    private var rubrikSelected: Boolean = false
    private var rubrikList: MutableList<RubrikFilter> = mutableListOf()
    /**
     * Filled by the data store flow collected in observeLiveData. A request sent before the first
     * emission carries the initial value.
     */
    private var authToken: String = ""
    private var searchTerms: String = ""
    private var refreshToken = ""
    private var isOnline: Boolean = true
    /**
     * Set by performSearch and cleared the first time the loading shimmer appears. It decides
     * whether a shimmer is shown and how a network failure is reported.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Lets the first online status skip its search, since onResume has already started one.
     */
    private var needsReload: Boolean = true
    /**
     * "score" is the default order. When the order is "terbaru", a Keterbaruan chip is shown.
     */
    private var sortOrder: String = "score"
    private var dateFilter: String? = null
    private var periodFilter: String? = null
    /**
     * Null before the first response of a search. After a non-empty response it is 0, or meta.next
     * when that is present. For example, next = 3 makes the next scroll request page 3, and a
     * response with no next leaves 0, which stops further page loads.
     */
    private var page: Int? = null

    private lateinit var context: Context

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchFoundBinding.inflate(inflater, container, false)
        // Runs here rather than in onViewCreated because observeLiveData, called from
        // onViewCreated, needs all four view models already assigned.
        initViewModels()
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, while the fragment instance itself
        // may live on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume starts a fresh search from the first page and clears the list, including a
        // return from an opened article.
        performSearch()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the starting terms. The searchQuery observer replaces them whenever the shared view
        // model emits.
        searchTerms = arguments?.getString("searchTerms") ?: ""

        with(_binding) {
            // Horizontal layout for the chip row.
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)

            setupResultsAdapter()
            rubrikAdapter = RubrikSearchFilterAdapter(object :
                RubrikSearchFilterAdapter.OnItemRemoveListener {
                // The removed chip is first dropped from rubrikList. The two chips that stand for
                // sort and date settings then reset those settings instead of editing the rubrik
                // list.
                override fun onItemRemoved(data: RubrikFilter) {
                    hide(llFilterNotFound)
                    rubrikList.remove(data)
                    when {
                        // The local field is set as well as the view model, so the performSearch
                        // below uses the reset value whatever the timing of the observer.
                        data.item == "Keterbaruan" -> {
                            filterViewModel.setKeywordFilter("score")
                            sortOrder = "score"
                        }

                        // The tag filter feeds dateFilter and the date filter feeds periodFilter
                        // (see the observers), so both are cleared together for the single date
                        // chip.
                        data.item == "Tanggal Terbit" -> {
                            filterViewModel.setDateFilter("")
                            filterViewModel.setTagFilter("")
                            dateFilter = ""
                            periodFilter = ""
                        }

                        else -> {
                            // The shortened list goes back to the view model. Its observer runs
                            // setRubrikList again, which dedups and re-sorts it.
                            filterViewModel.setSelectedRubrik(rubrikList)
                        }
                    }
                    performSearch()
                }
            })


            rvRubrikList.layoutManager = layoutManager
            rvRubrikList.adapter = rubrikAdapter

            // Pagination Scroll
            rvNewsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(1) is false once the list cannot move further down.
                    // Scroll state changes fire often, so the checks below keep a single page load
                    // in flight.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (!isLoadingMore) {
                            // page is 0 only after a response that had no next page, so this stops
                            // paging once the results run out.
                            if (page == null || page != 0) {
                                // Set before the request so repeated scroll events don't send
                                // duplicate page loads. It is cleared by a non-empty
                                // successful response or by a new search.
                                isLoadingMore = true
                                // Same fields as performSearch, but this request asks for the
                                // recorded page and is marked as a load-more request.
                                val searchParams = Search(
                                    authToken,
                                    page,
                                    dateFilter,
                                    periodFilter,
                                    searchTerms,
                                    rubrikList,
                                    sortOrder,
                                    isLoadMore = true
                                )
                                searchViewModel.searchArticles(
                                    searchParams
                                )
                            }
                        }
                    }
                }
            })

            // Pull to Refresh
            srlContent.setOnRefreshListener {
                onRefreshRequested(this@with)
            }

            // Observe Live Data
            observeLiveData()
        }
    }


    /**
     * Forwards the arguments unchanged to the tracker.
     */
    override fun searchScreenView(
        context: Context?,
        screenName: String,
        className: String,
        sectionModel: SectionsModel?
    ) {
        analyticsTracker.searchScreenView(
            context = context,
            screenName = screenName,
            className = className,
            sectionModel = sectionModel
        )
    }

    /**
     * Hides the content and fills the shared error layout, with the type string choosing the
     * content. Reading binding means a call made when no view exists does nothing instead of
     * throwing.
     */
    private fun showErrorState(
        code: Int? = 0,
        type: String
    ) {
        val b = binding
        if (b != null) {
            with(b) {
                hide(srlContent)
                hide(nestedScrollView2)

                show(fragmentErrorState.root)
                ErrorPageHelper.showErrorState(
                    fragmentErrorState,
                    type,
                    resources,
                    code,
                    object : ErrorPageHelper.ErrorPageListener {
                        // Opens the system Wi-Fi settings screen.
                        override fun onSettingsClick() {
                            val intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
                            startActivity(intent)
                        }

                        override fun onTryAgainClick() {
                            // Retries only when the last connectivity status was online. Otherwise
                            // the error page stays up.
                            if (isOnline) {
                                hide(fragmentErrorState.root)
                                show(nestedScrollView2)
                                show(srlContent)
                                performSearch()
                            }
                        }
                    })
            }
        }
    }

    /**
     * SignIn and DataStore models belong to this fragment. The search model is shared with the
     * parent fragment, and the exception model with the whole activity, so its connectivity status
     * is shared.
     */
    private fun initViewModels() {
        signInViewModel = ViewModelProvider(this)[SignInViewModel::class.java]
        searchViewModel = ViewModelProvider(requireParentFragment())[SearchViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
        exceptionViewModel =
            ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
    }

    private fun observeLiveData() {
        with(_binding) {
            // These three observers copy filter values into the fields used to build each Search.
            // Note that the tag filter feeds dateFilter and the date filter feeds periodFilter.
            filterViewModel.getKeywordFilter().observe(viewLifecycleOwner) {
                sortOrder = it
            }

            filterViewModel.getTagFilter().observe(viewLifecycleOwner) {
                dateFilter = it
            }

            filterViewModel.getDateFilter().observe(viewLifecycleOwner) {
                periodFilter = it
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // The first element of each emitted list becomes the bearer token, replacing the
                // previous one.
                dataStoreViewModel.getSuggestedBooksFlow().collect { values ->
                    authToken = "Bearer ${values[0]}"
                }
            }

            searchViewModel.searchQuery.observe(viewLifecycleOwner) {
                searchTerms = it
            }

            // setRubrikList dedups and re-sorts before the list is stored.
            filterViewModel.getSelectedRubrik().observe(viewLifecycleOwner) { value ->
                setRubrikList(value)
            }

            // Handles every search response, first-page and load-more alike, and hides the
            // not-found box before deciding what to show.
            searchViewModel.searchResponseResult.observe(viewLifecycleOwner) {
                hide(llFilterNotFound)
                when (it) {
                    is ApiResult.ApiSuccess -> {
                        val result = it.value.result
                        if (!result.isNullOrEmpty()) {
                            // Results without categories are not shown
                            adapter.setItems(
                                result.filter { listItem -> !listItem?.categories.isNullOrEmpty() }
                                    .filterNotNull(),
                                isLoadingMore
                            )
                            // Reset to 0 first, so a response without meta.next marks the end of
                            // paging.
                            page = 0
                            if (it.value.meta?.next != null) {
                                page = it.value.meta?.next
                            }
                            isLoadingMore = false
                        } else {
                            // Needs the parent fragment to be a SearchResultFragment, or the cast
                            // throws.
                            if (rubrikSelected) {
                                show(llFilterNotFound)
                            } else {
                                (parentFragment as SearchResultFragment).showFilterFragment()
                            }
                        }
                    }

                    is ApiResult.ApiFailed -> {
                        when (it.code) {
                            // The refresh result is handled by the refreshTokenResult observer
                            // below, which sends the search again.
                            401 -> signInViewModel.requestRefreshToken(refreshToken)
                            599 -> {
                                showErrorState(it.code, "maintenace")
                            }

                            500 -> {
                                showErrorState(it.code, "request-failed")
                            }

                            else -> {
                                Logger.log("API Failed")
                            }
                        }
                    }

                    is ApiResult.ApiNetworkFailed -> {
                        // isFirstLoad is true only between performSearch and the first
                        // loading=true emission, so the choice here depends on whether that
                        // emission came before the failure.
                        if (!isFirstLoad) {
                            showErrorState(type = "TIMEOUT")
                        } else {
                            SnackbarHelper.showSnackbarForFragment(
                                fragment = this@SearchFoundFragment,
                                v = _binding.snackbarContent,
                                message = getString(R.string.txt_api_failed_connection_timeout),
                                type = "error"
                            )
                        }
                        Logger.log("LOG-DATA Network failed")
                    }

                    else -> {
                        Logger.log("Unknown error")
                    }
                }
            }

            // Observe shimmer loading
            searchViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    // Only the first page gets the shimmer. Page loads use pbContentMore, driven
                    // by isLoadingMore below.
                    if (isFirstLoad) {
                        hide(rvNewsList)
                        hide(llFilterNotFound)
                        show(shimmerContainerArticle)
                        shimmerContainerArticle.startShimmer()
                        isFirstLoad = false
                    }
                } else {
                    // Any end of loading shows the list and stops the shimmer, whether or not it
                    // was showing.
                    show(rvNewsList)
                    shimmerContainerArticle.stopShimmer()
                    hide(shimmerContainerArticle)
                }
            }

            searchViewModel.isLoadingMore.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    show(pbContentMore)
                } else {
                    hide(pbContentMore)
                }
            }

            // A true flag means filters were applied. A search starts with the current fields,
            // then the chips are rebuilt from rubrikList with the sort and date chips placed
            // first. Example: sort "terbaru", a non-empty dateFilter and rubrikList [A, B] give
            // the chips Keterbaruan, Tanggal Terbit, A, B.
            filterViewModel.getFlag().observe(viewLifecycleOwner) { flag ->
                if (flag) {
                    performSearch()
                    rubrikAdapter.clearItems()
                    rubrikAdapter.addItems(rubrikList)
                    if (sortOrder == "terbaru") {
                        rubrikAdapter.insertItem(0, RubrikFilter("Keterbaruan"))
                    }

                    dateFilter?.let { date ->
                        if (date.isNotEmpty()) {
                            rubrikAdapter.insertItem(
                                if (sortOrder == "terbaru") 1 else 0,
                                RubrikFilter("Tanggal Terbit")
                            )
                        }
                    }
                }
                rubrikSelected = flag
            }

            // True means online. The first true only shows the lists and clears needsReload, and
            // each later true runs a search. A first status of false shows the error page and
            // leaves needsReload set, so the next true also skips its search.
            exceptionViewModel.getErrorState().observe(viewLifecycleOwner) { status ->
                if (status) {
                    show(rvNewsList)
                    show(rvRubrikList)
                    if (!needsReload) {
                        performSearch()
                    }
                    needsReload = false
                } else {
                    hide(rvNewsList)
                    hide(rvRubrikList)
                    showErrorState(type = "no-internet")
                }
                isOnline = status
            }

            // Keeps the latest refresh token for the 401 path.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                dataStoreViewModel.getRefreshTokenFlow().collect { refreshToken ->
                    this@SearchFoundFragment.refreshToken = refreshToken
                }
            }

            signInViewModel.refreshTokenResult.observe(viewLifecycleOwner) {
                when (it) {
                    is ApiResult.ApiSuccess -> {
                        // The new token is saved to the data store and used at once for the
                        // repeated request, with the current page.
                        it.value.data?.accessToken?.let { accessToken ->
                            authToken = "Bearer $accessToken"
                            dataStoreViewModel.setAccessTokenPref(accessToken)
                            // Retries with the refreshed token. isLoadMore is false even if the
                            // failed request was a page load.
                            searchViewModel.searchArticles(
                                Search(
                                    authToken,
                                    page,
                                    dateFilter,
                                    periodFilter,
                                    searchTerms,
                                    rubrikList,
                                    sortOrder,
                                    isLoadMore = false
                                )
                            )
                        }
                    }

                    is ApiResult.ApiFailed -> {
                        // When a refresh fails, access is revoked and every entry on the parent
                        // fragment manager's back stack is popped.
                        LoginIntents.revokeAccess(
                            this@SearchFoundFragment,
                            "refreshtoken not found",
                            "search_revoked"
                        )
                        parentFragmentManager.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    }

                    else -> {
                        Logger.log("Unknown Error")
                    }
                }
            }
        }
    }

    private fun onRefreshRequested(b: FragmentSearchFoundBinding) {
        // The pull-to-refresh spinner is stopped at once, and the shimmer shows progress instead.
        // While offline the gesture does nothing else.
        b.srlContent.isRefreshing = false
        if (isOnline) performSearch()
    }

    private fun performSearch() {
        // Resets all paging state before the request, so the response observer treats the answer
        // as a new first page.
        isFirstLoad = true
        isLoadingMore = false
        page = null
        // Cleared before the request, so old results never mix with the new first page.
        adapter.clearItems()
        searchViewModel.searchArticles(
            Search(
                authToken,
                page,
                dateFilter,
                periodFilter,
                searchTerms,
                rubrikList,
                sortOrder,
                isLoadMore = false
            )
        )
    }

    private fun setupResultsAdapter() {
        adapter = SearchArticleAdapter()
        with(_binding.rvNewsList) {
            adapter = this@SearchFoundFragment.adapter
            this@SearchFoundFragment.adapter.setOnItemClickCallback(object : SearchArticleClickListener {
                override fun onItemClick(data: Result) {
                    // The first category's display name, or an empty string when the result has no
                    // named category. It is used for tracking and as the content section.
                    val category = data.categories?.firstOrNull()?.name?.let { Result.getDisplayCategoryName(it) } ?: ""
                    trackSearchResult(
                        data.title ?: "",
                        category,
                    )
                    ArticleNavigator.openArticle(
                        ArticleOpenParams(
                            articleTitle = data.name.orEmpty(),
                            permalink = data.permalink, categories = data.title,
                            articleType = ArticleCategoryHelper.resolveArticleType(
                                data.categories?.filterNotNull()
                            ),
                            activity = requireActivity(),
                            namePage = "Pencarian",
                            contentTag = "Search Result Found",
                            refferedPage = "Search Result Page",
                            contentSection = category,
                            isFreeArticle = true,
                        )
                    )
                }
            })
        }
    }

    fun trackSearchResult(title: String, category: String) {
        analyticsTracker.trackSearchResultOpened(title, category)
    }

    // Orders filters by their position in the known category list
    private class RubrikComparator : Comparator<RubrikFilter> {
        /**
         * indexOf returns -1 for filters missing from the known list, so those sort before known
         * ones. Example: known [A, B, C] and input [C, X, A] give X, A, C. The list is fetched
         * again for each comparison.
         */
        override fun compare(o1: RubrikFilter, o2: RubrikFilter): Int {
            val categories = ArticleMapper.getCategories()
            val index1 = categories.indexOf(o1)
            val index2 = categories.indexOf(o2)
            return index1.compareTo(index2)
        }
    }

    fun setRubrikList(rubrikList: List<RubrikFilter>) {
        // distinct keeps the first of any duplicates. The list is stored as a new mutable copy so
        // chip removal can edit it.
        this.rubrikList = rubrikList.distinct().sortedWith(RubrikComparator()).toMutableList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The only place the lateinit context field is assigned.
        this.context = context
    }
}
