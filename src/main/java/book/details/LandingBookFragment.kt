/*
 * Shows the landing list of books in a two-column grid inside a parent BookFragment, and opens
 * books from deep links. loadBooks asks LandingBookViewModel for all books, and the LiveData
 * observers then rebuild the adapter: the full-book success clears the list and adds a recommended
 * item, and the status-map entry for key 2 adds a header, resets the sort and fills allBooks and
 * displayedBooks. A 401 code leads to a token request, and when that succeeds the state is cleared
 * and the books are reloaded. A listener held in the companion and set in setupDeepLinkListener
 * receives links posted through notifyLink with delayed retries, and findBookByIsbn polls
 * displayedBooks until books arrive. applySort rebuilds displayedBooks from allBooks according to
 * the chosen sort label.
 */
package book.details

import app.util.findBaseActivity
import analytics5.AnalyticsSetup
import analytics5.AnalyticsTracker
import app.ebook.tracking.EbookFilterTrackerParams
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.book.BookListAdapter
import app.settings.book.HomeBookAdapter
import bookfilter.EbookFilterBottomSheet
import app.recommend.RecommendedBooks
import app.recommend.SearchFilter
import booksheet.BookSheetHandler
import booksheet.BookSheetHelper
import app.ui.binding.LandingBookBinding
import app.datetime.DateUtils
import decoration.GridSpacingItemDecoration
import book.BookEntities
import book.FreeBookEntities
import book.RecommendedBookEntities
import app.snackbar.ErrorPageHelper
import app.header.HeaderAction
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.auth.login.LoginActivityV2
import id.kompas.app.refactor.presentation.view.home.book.SearchBookActivity
import id.kompas.app.refactor.presentation.view.home.book.viewmodel.LandingBookViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.DataStoreViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.UserInteractionViewModel
import id.kompas.app.refactor.presentation.view.viewmodel.utility.ExceptionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.result.ApiResult
import app.state.AppState
import app.state.runWithContext
import app.paywall2.SnackbarHelper
import app.paywall2.hide
import app.paywall2.show

class LandingBookFragment : BaseBookFragment<LandingBookBinding>(LandingBookBinding::inflate),
    AnalyticsSetup, BookSheetHandler {

    companion object {
        /**
         * Static, so it outlives any one fragment instance; it holds the callback of whichever
         * instance last ran setupDeepLinkListener, and onDestroy clears it only if that instance
         * still owns it.
         */
        private var deepLinkListener: ((String) -> Unit)? = null
        /**
         * Main-looper handler shared by the link retries and findBookByIsbn, so all of these
         * callbacks run on the UI thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Entry point for deep links: each try waits 600 ms, with up to 5 tries, which gives the
         * fragment time to register its listener. With these numbers the checks run at about 600,
         * 1200, 1800, 2400 and 3000 ms after the call.
         */
        fun notifyLink(url: String) {
            scheduleNotify(url = url, maxRetries = 5, delayMillis = 600)
        }

        /**
         * Every attempt, including the first, is delayed by delayMillis; attempt counts from 0.
         */
        fun scheduleNotify(
            url: String,
            maxRetries: Int,
            delayMillis: Long,
            attempt: Int = 0
        ) {
            mainHandler.postDelayed({
                notifyLinkWithRetry(url, attempt, maxRetries, delayMillis)
            }, delayMillis)
        }

        /**
         * Reads the listener when the attempt runs, not when it was scheduled, so a listener
         * registered between tries is picked up. Retries continue while attempt < maxRetries - 1,
         * so maxRetries counts total checks: with 5, attempts 0 to 3 reschedule and attempt 4 logs
         * instead. The url is delivered at most once.
         */
        private fun notifyLinkWithRetry(
            url: String,
            attempt: Int,
            maxRetries: Int,
            delayMillis: Long
        ) {
            val listener = deepLinkListener
            if (listener != null) {
                listener(url)
            } else {
                if (attempt < maxRetries - 1) {
                    // Schedule next retry
                    scheduleNotify(url, maxRetries, delayMillis, attempt + 1)
                } else {
                    // Log an error once maxRetries is reached
                    Logger.log.e("Error notifyLink: maxRetries $maxRetries")
                }
            }
        }

        /**
         * Returns null when the page parameter is absent or not an integer, e.g. "?page=12" gives
         * 12 and "?page=abc" gives null; any exception while parsing also gives null.
         */
        fun extractPageNumber(urlString: String): Int? {
            return try {
                val uri = Uri.parse(urlString)
                uri.getQueryParameter("page")?.toIntOrNull()
            } catch (e: Exception) {
                null
            }
        }
    }

    private val analytics = AnalyticsTracker()
    private val bottomSheetHelper = BookSheetHelper()

    val viewModel: LandingBookViewModel by viewModels()

    /**
     * Created in setupView; it must exist before any observer or click listener below touches it.
     */
    private lateinit var adapter: HomeBookAdapter

    private var dataLoaded = false

    private var currentPage = 0
    /**
     * The list the adapter shows and findBookByIsbn searches; it comes either from the
     * highlighted-first order at load time or from applySort.
     */
    private var displayedBooks: List<BookEntities> = emptyList()
    /**
     * Source list in the order it was received; applySort derives every sort from it, and
     * "Terbaru" shows it unchanged.
     */
    private var allBooks: List<BookEntities> = emptyList()

    /**
     * Holds a sort label taken from string resources; applySort compares it against those same
     * strings, so it must equal one of them for a sort to apply.
     */
    private var sortOrder = ""

    /**
     * Remembers the lambda this instance put in deepLinkListener, so onDestroy can tell whether a
     * newer instance has since replaced it.
     */
    private var registeredDeepLinkListener: ((String) -> Unit)? = null

    override fun initDataStore() {
        observableDataStore()
    }

    /**
     * Both collectors are tied to viewLifecycleOwner, so they stop when the view is destroyed. The
     * second flow yields a list in which index 0 becomes the bearer token and index 1 the refresh
     * token, so it must hold at least two elements.
     */
    override fun observableDataStore() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getLastBookmarkChangeFlow().collect {
                updateBookmarkStatus(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            dataStoreViewModel.getSuggestedBooksFlow().collect {
                refreshToken = it[1]
                bearerAuthToken = "Bearer ${it[0]}"
            }
        }
    }

    override fun scrollToTop() {
        binding.rvContent.smoothScrollToPosition(0)
    }

    override fun onViewReady() {
    }

    /**
     * The user-interaction and exception models are scoped to the host activity and shared with
     * it; DataStoreViewModel is scoped to this fragment only.
     */
    override fun setupViewModel() {
        userInteractionViewModel = ViewModelProvider(requireActivity())[UserInteractionViewModel::class.java]
        exceptionViewModel = ViewModelProvider(requireActivity())[ExceptionViewModel::class.java]
        dataStoreViewModel = ViewModelProvider(this)[DataStoreViewModel::class.java]
    }

    override fun observeViewModel() {
        // A success here wipes the adapter and both local lists before it adds anything, so every
        // full load starts from an empty list.
        viewModel.observeAllBookState().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiLoading -> {
                    showContentLoading(true)
                }

                is ApiResult.ApiSuccess -> {
                    showContentLoading(false)
                    // The cast expects the all-book state to carry RecommendedBookEntities.
                    val response = result.value as RecommendedBookEntities
                    adapter.clear()
                    setListLoaded(false)
                    currentPage = 0
                    displayedBooks = emptyList()
                    allBooks = emptyList()
                    // The days between now and the end date come back as a string; a null result
                    // counts as 0. The recommended item is added only when the count is 0 or more,
                    // e.g. "3" shows it and "-2" leaves it out.
                    val remainingDays = DateUtils.daysBetween(response.endDate.orEmpty())?.trim()?.toLong() ?: 0L
                    if (remainingDays >= 0) {
                        val dataRecommended = RecommendedBooks(result.value)
                        adapter.addRecommended(dataRecommended)
                    }
                }

                is ApiResult.ApiFailed -> {
                    showContentLoading(false)
                    handleErrorCode(result.code)
                }

                is ApiResult.ApiNetworkFailed -> {
                    showContentLoading(false)
                    showErrorState(type = "TIMEOUT")
                }

                else -> {
                    showContentLoading(false)
                    Logger.log.d("Unknown error")
                }
            }
        }

        // Only key 2 is handled and other keys in the map are ignored; a success under key 2
        // carries FreeBookEntities.
        viewModel.observeStatusMap().observe(viewLifecycleOwner) { statusMap ->
            statusMap.forEach { (key, value) ->
                when (key) {
                    2 -> {
                        when (value) {
                            is ApiResult.ApiSuccess -> {
                                val freeBooks = (value as ApiResult.ApiSuccess<FreeBookEntities>).value.books
                                val headerItem = HeaderAction(
                                    0, getString(R.string.new_book_category_name), action = "freebook"
                                )
                                adapter.addHeader(headerItem)
                                // Runs before the list is filled, so sortOrder says "Terbaru" for
                                // the freshly loaded books.
                                resetSortToLatest()
                                freeBooks?.let {
                                    // Books that are not highlighted go last
                                    displayedBooks = it.sortedWith(compareBy { book -> book.exist == false })
                                    // Keeps the received order; choosing "Terbaru" later in
                                    // applySort shows this order rather than the highlighted-first
                                    // one.
                                    allBooks = freeBooks
                                    dataLoaded = true
                                    setListLoaded(true)
                                    adapter.addBooks(displayedBooks)
                                }
                            }

                            is ApiResult.ApiFailed -> {
                                handleErrorCode(value.code)
                                Logger.log.d("Api failed")
                            }

                            is ApiResult.ApiNetworkFailed -> {
                                Logger.log.d("Network failed")
                            }

                            else -> {
                                Logger.log.d("Unknown error")
                            }
                        }
                    }
                }
            }
        }
        // Membership results are only logged here.
        viewModel.observeMembershipState().observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    Logger.log.d("coba cek status membership ${result.value}")
                }

                else -> {
                    Logger.log.d("coba cek status membership $result")
                }
            }
        }
        viewModel.observeTokenState().observe(viewLifecycleOwner) { result ->
            when(result) {
                is ApiResult.ApiSuccess -> {
                    // This runs after a 401 led to getAuthToken: the list is cleared and the full
                    // load is retried with the new token.
                    adapter.clear()
                    setListLoaded(false)
                    currentPage = 0
                    displayedBooks = emptyList()
                    allBooks = displayedBooks

                    // Runs the same full request as loadBooks, but without the analytics or
                    // refresh flags.
                    viewModel.getAllBook()
                }
                else -> {
                    val revokedToken = ""
                    if (revokedToken.isNotEmpty() && revokedToken != "-") {
                        Logger.log.d("doIntentAfterRevoke: fragment ${javaClass.simpleName} | ")
                        val bundle = Bundle()
                        bundle.putString("type", "flow-parent")
                        bundle.putString("revoked_from", "ebookErrorRevoked")
                        bundle.putString("refreshToken", revokedToken)
                        bundle.putString("mainTab", "Hal. Semua Buku")
                        bundle.putBoolean("user_revoked", true)
                        val intent = Intent(requireActivity(), LoginActivityV2::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }

        }
    }

    /**
     * Reloads only when nothing has loaded yet; once online, the error page is hidden either way.
     */
    override fun onInternetAvailable() {
        if (isOnline()) {
            if (!isDataAvailable) {
                showContentLoading(true)
                loadBooks()
            }
            binding.fragmentErrorState.root.hide()
        }
    }

    /**
     * Content already loaded stays visible when the connection drops; the error page replaces the
     * list only when nothing has loaded.
     */
    override fun onInternetLost() {
        if (!isDataAvailable) {
            binding.rvContent.hide()
            showErrorState(type = "no-internet")
        }
    }

    /**
     * The request is asynchronous and its results arrive through the observers in
     * observeViewModel; setListLoaded(true) runs as soon as the request is sent, not when data
     * arrives.
     */
    fun loadBooks() {
        showContentLoading(true)
        viewModel.getAllBook()

        if (isSignedIn()) {
            // User analytics are set up only when the signed-in guid equals this fixed value.
            if (getCurrentGuid() == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
                setupUserAnalytics(getCurrentGuid(), "Tab Semua Ebook", "LandingEbookFragment")
            }
            setRefreshing(false)
        }
        setListLoaded(true)
    }

    /**
     * Loading and content never show together: the shimmer starts only while the list is hidden
     * and is stopped before the list is shown.
     */
    private fun showContentLoading(value: Boolean) {
        if (value) {
            binding.apply {
                rvContent.hide()
                loadingTitle.root.show()
                shimmerContainerArticle.show()
                shimmerContainerArticle.startShimmer()
            }
        } else {
            binding.apply {
                loadingTitle.root.hide()
                shimmerContainerArticle.stopShimmer()
                shimmerContainerArticle.hide()
                rvContent.show()
            }
        }
    }

    /**
     * Stops the loading views but leaves rvContent as it is; code defaults to 0 and goes to
     * ErrorPageHelper together with the type key. The retry button reloads only when online and
     * otherwise does nothing.
     */
    private fun showErrorState(code: Int? = 0, type: String) {
        binding.apply {
            loadingTitle.root.hide()

            shimmerContainerArticle.stopShimmer()
            shimmerContainerArticle.hide()

            fragmentErrorState.root.show()

            ErrorPageHelper.showErrorState(fragmentErrorState, type, resources, code,
                object : ErrorPageHelper.ErrorPageListener {
                    override fun onSettingsClick() {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }

                    override fun onTryAgainClick() {
                        when {
                            isOnline() -> {
                                fragmentErrorState.root.hide()
                                loadBooks()
                            }
                        }
                    }
                })
        }
    }

    /**
     * 401 requests a new token, and its success in observeTokenState clears the list and reloads;
     * 500 shows the error page; any other code is only logged.
     */
    fun handleErrorCode(code: Int) {
        when (code) {
            401 -> viewModel.getAuthToken()
            500 -> showErrorState(code, "request-failed")
            else -> Logger.log.d("Something went wrong code $code")
        }
    }

    override fun setupListener() {
        // The starting sort is "Terbaru", matching the order in which books are first loaded.
        sortOrder = getString(R.string.txt_terbaru)
        binding.srlContent.setOnRefreshListener {
            // The system spinner is dismissed at once, and the shimmer from loadBooks shows
            // progress instead.
            binding.srlContent.isRefreshing = false
            if (isOnline()) {
                setRefreshing(true)
                setListLoaded(false)
                loadBooks()
            } else {
                showErrorState(type = "no-internet")
            }
        }
    }

    override fun setupView() {
        // The rest of setup, including creating the adapter, needs this fragment to be hosted in a
        // BookFragment.
        val parentView = parentFragment as? BookFragment ?: return

        adapter = HomeBookAdapter()
        binding.rvContent.adapter = adapter

        // Two columns; the span lookup below decides which rows use one or both.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // View type 2 takes one column, so two books sit side by side; every other view
                // type spans the full width.
                return when (adapter.getItemViewType(position)) {
                    2 -> {
                        1 // Book items take one of the two columns
                    }
                    else -> {
                        2
                    }
                }
            }
        }
        binding.rvContent.layoutManager = layoutManager

        // The column count of 2 passed here must match the span count of the layout manager.
        val itemDecoration =
            GridSpacingItemDecoration(
                resources.getDimension(R.dimen.padding_horizontal_book).toInt(), 2
            )
        binding.rvContent.addItemDecoration(itemDecoration)

        // Lets the parent take horizontal swipes only when the list is at its edge
        binding.rvContent.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // X position at finger-down; a later move to the left of it counts as scrolling right,
            // toward the end of the list.
            var startX = 0

            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> startX = e.x.toInt()
                    MotionEvent.ACTION_UP -> {
                        startX = 0
                        // Lifting the finger always gives horizontal input back to the parent.
                        parentView.setUserInputEnabled(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val isScrollingRight = e.x < startX
                        val lastCompletelyVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        val firstCompletelyVisibleItemPosition =
                            layoutManager.findFirstCompletelyVisibleItemPosition()
                        val itemCount = rv.adapter?.itemCount ?: 0
                        // The parent may page only at an edge: when moving toward the end with the
                        // last item fully visible, or toward the start with the first item fully
                        // visible. E.g. with 10 items, dragging left while item 9 is fully visible
                        // enables it. Returning false below never takes the gesture away from the
                        // list.
                        parentView.setUserInputEnabled(
                            (isScrollingRight && lastCompletelyVisibleItemPosition == itemCount - 1) ||
                                    (!isScrollingRight && firstCompletelyVisibleItemPosition == 0)
                        )
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) { }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }
        })

        adapter.setOnItemClickCallback(object : HomeBookAdapter.HomeBookListener {
            override fun onBookClick(data: BookEntities) {
                openBook(data, childFragmentManager)
            }

            override fun onFilterClick() {
                val bottomSheetFragment = EbookFilterBottomSheet()
                bottomSheetFragment.setFilterSelectionCallback(object : EbookFilterBottomSheet.FilterSelectionCallback {
                    // Order matters: the label is stored first, so the analytics event and the
                    // filter item both use the new value before the list is re-sorted.
                    override fun onFilterSelected(item: String) {
                        sortOrder = item
                        handleActionCode(88)
                        adapter.updateSearchFilter(
                            SearchFilter.resolveFilter(
                                requireContext(), sortOrder))
                        applySort()
                    }
                })
                // Preselects the current sort in the sheet.
                bottomSheetFragment.setSelectedFilter(sortOrder)
                bottomSheetFragment.show(childFragmentManager, "Book Filter")
            }

            override fun onSearchClick() {
                val intent = Intent(requireContext(), SearchBookActivity::class.java)
                startActivity(intent)
            }

            override fun onInfoClick() {
                val bottomSheetFragment = ListBottomSheetFragment()
                bottomSheetFragment.show(childFragmentManager, "BookDetailsFragmentBottomSheet")
            }

            override fun onRecommendedClick(data: RecommendedBookEntities) {
                showBookDetail(data, childFragmentManager)
            }
        })
    }

    /**
     * Resets to the first page and rebuilds displayedBooks from allBooks; the sorted branches copy
     * into a new list, so allBooks keeps its order, while "Terbaru" reuses allBooks itself. A
     * sortOrder matching none of the three labels leaves displayedBooks as it is, but it is still
     * sent to the adapter again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun applySort() {
        currentPage = 0
        val list = ArrayList<BookEntities>()

        when (sortOrder) {
            getString(R.string.txt_terbaru) -> {
                displayedBooks = allBooks
            }

            getString(R.string.txt_terbit) -> {
                list.addAll(allBooks.sortedBy { it.date })
                displayedBooks = list
            }

            getString(R.string.rb_a_z) -> {
                list.addAll(allBooks.sortedBy { it.title })
                displayedBooks = list
            }
        }
        adapter.replaceBooks(displayedBooks)
    }

    /**
     * Polls every 500 ms while displayedBooks is empty, up to maxRetries calls in all: with the
     * default of 10, calls 1 to 9 each schedule another, so it waits about 4.5 s before searching
     * anyway. The isbn value is matched against each book's slug.
     */
    fun findBookByIsbn(
        isbn: String,
        maxRetries: Int = 10,
        currentRetry: Int = 1,
        page: Int? = null
    ) {
        // Check if books are loaded
        if (displayedBooks.isEmpty() && currentRetry < maxRetries) {
            // Books aren't loaded yet, retry after a delay
            mainHandler.postDelayed({
                findBookByIsbn(isbn, maxRetries, currentRetry + 1, page)
            }, 500)
            return
        }

        val book = displayedBooks.find { it.slug == isbn }
        if (book != null) {
            // Opened with the auto-execute flag and the page number taken from the link.
            openBook(book, childFragmentManager, shouldAutoExecuteAction = true, page = page)
        } else {
            // "Not found" is shown once books are loaded or the last retry is reached.
            showMessage("Buku tidak ditemukan.")
        }
    }

    /**
     * Also adds a "Terbaru" filter item to the adapter; it runs each time free books load.
     */
    fun resetSortToLatest() {
        sortOrder = getString(R.string.txt_terbaru)
        adapter.addSearchFilter(SearchFilter(title = "Terbaru"))
    }

    /**
     * Prefers the host activity's snackbar and falls back to snackbarContent in this layout when
     * no base activity is found.
     */
    private fun showMessage(message: String, type: String = "error") {
        runWithContext { context ->
            val activity = context.findBaseActivity()
            if (activity != null) {
                activity.showSnackbar(message, type, 0, true, getString(R.string.bt_oke))
            } else {
                with(SnackbarHelper) {
                    showSnackbar(
                        context, binding.snackbarContent, message, type, 0, true,
                        context.getString(R.string.bt_oke)
                    )
                }
            }
        }
    }

    /**
     * Works like extractPageNumber but returns the raw isbn string, or null when the parameter is
     * absent or parsing throws.
     */
    fun extractIsbnFromUrl(url: String): String? {
        try {
            val uri = Uri.parse(url)
            return uri.getQueryParameter("isbn")
        } catch (e: Exception) {
            // Handle potential errors in parsing the URL
        }
        return null
    }

    /**
     * The lambda captures this instance, so links go to whichever fragment registered last. Any
     * other sort is undone first so that displayedBooks matches allBooks before the search, and a
     * link without an isbn stops after that reset.
     */
    override fun setupDeepLinkListener() {
        deepLinkListener = { url ->
            runWithContext { context ->
                Logger.log.d("setupDeepLinkListener: $url")
                if (sortOrder != getString(R.string.txt_terbaru)) { // Always reset to "Terbaru" first
                    sortOrder = getString(R.string.txt_terbaru)
                    adapter.updateSearchFilter(SearchFilter.resolveFilter(context, sortOrder))
                    applySort()
                }

                val isbn = extractIsbnFromUrl(url)
                val page = extractPageNumber(url)
                if (isbn != null) {
                    findBookByIsbn(isbn, page = page)
                }
            }
        }
        registeredDeepLinkListener = deepLinkListener
    }

    /**
     * Only code 88 is handled; other codes do nothing.
     */
    fun handleActionCode(code: Int) {
        when (code) {
            // 88: sort filter was changed
            88 -> {
                val context = requireContext()
                val filterType = SearchFilter.getSortLabel(
                    requireContext(), sortOrder)
                val userType = userPreferences.getStatusText()
                val status = userPreferences.getStatusDescription()
                // AppState.region is sent as the subscription package.
                val pkgName = AppState.region

                logEvent(
                    context,
                    EbookFilterTrackerParams(
                        sortFilterType = filterType,
                        userType = userType,
                        subscriptionStatus = status,
                        subscriptionPackage = pkgName
                    )
                )
            }
        }
    }

    fun logEvent(context: Context, data: EbookFilterTrackerParams) {
        analytics.trackSorting(context, data)
    }

    /**
     * Every book open, from taps or deep links, goes through the shared BookSheetHelper.
     */
    override fun openBook(data: BookEntities, fragmentManager: FragmentManager, adapter: BookListAdapter?, isShowBottomSheet: Boolean?, shouldAutoExecuteAction: Boolean, page: Int?) {
        bottomSheetHelper.openBook(data, fragmentManager, adapter, isShowBottomSheet, shouldAutoExecuteAction, page)
    }

    /**
     * Recommended items open through their own helper path, separate from regular books.
     */
    fun showBookDetail(data: RecommendedBookEntities, fragmentManager: FragmentManager) {
        bottomSheetHelper.openRecommendedBook(data, fragmentManager)
    }

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: MembershipUserDTO?
    ) {
        analytics.setupUserAnalytics(
            guid, screenName, className, data
        )
    }

    /**
     * The identity check (===) stops an older instance's destroy from clearing a listener that a
     * newer instance registered.
     */
    override fun onDestroy() {
        setListLoaded(false)
        currentPage = 0
        displayedBooks = emptyList()
        allBooks = displayedBooks
        if (deepLinkListener === registeredDeepLinkListener) {
            deepLinkListener = null
        }
        registeredDeepLinkListener = null
        super.onDestroy()
    }
}
