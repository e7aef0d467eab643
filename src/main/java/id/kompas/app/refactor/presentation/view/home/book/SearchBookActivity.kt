/*
 * Shows a searchable two-column grid of books. On setup it focuses the search field and builds the
 * adapter. It then asks the view model for all books and observes its status map; a successful
 * load is sorted with FeaturedFirstComparator and handed to the adapter. Typing is handled by
 * SearchTextWatcher, which calls back into handleAction, updateTitle and the adapter filter, and
 * shares the searchJob and queryCleared fields with this class. Adapter callbacks then toggle the
 * not-found view and the title.
 */
package id.kompas.app.refactor.presentation.view.home.book

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.setSafeClickListener
import app.paywall2.hide
import app.paywall2.show
import app.result.ApiResult
import app.settings.book.BookListAdapter
import app.settings.book.SearchBookAdapter
import app.ebook.tracking.EBookResultTapTrackerParams
import app.ebook.tracking.EBookGalneVanParams
import app.state.AppState
import app.state.hideKeyboardFromActivity
import app.state.showKeyboard
import app.subscription.SubscriptionManager
import app.ui.binding.SearchBookBinding
import analytics5.AnalyticsSetup
import analytics5.AnalyticsTracker
import book.BookEntities
import book.FreeBookEntities
import booksheet.BookSheetActions
import booksheet.BookSheetHelper
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.refactor.presentation.view.home.book.viewmodel.LandingBookViewModel
import logging.Logger
import kotlinx.coroutines.Job
import app.search.adapter.SpaceItemDecoration as SpacingItemDecoration

class SearchBookActivity : SearchBookActivityInjector(),
    BookSheetActions, AnalyticsSetup {
    private val bookSheetHelper = BookSheetHelper()
    private val analyticsTracker = AnalyticsTracker()
    private val viewModel: LandingBookViewModel by viewModels()

    private lateinit var binding: SearchBookBinding
    /**
     * Holds the sorted list from the most recent successful load; each new success replaces it.
     */
    private var bookList = listOf<BookEntities>()
    lateinit var adapter: SearchBookAdapter
    /**
     * Pending debounced search launched by SearchTextWatcher. It is cancelled before each new one,
     * so only the search after the last pause in typing runs.
     */
    var searchJob: Job? = null
    /**
     * Set to true by the adapter's onQueryCleared and reset to false by each debounced search.
     * While it is true, onResultsFound leaves the title unchanged.
     */
    var queryCleared = false

    override fun createContentView(inflater: LayoutInflater): View {
        binding = SearchBookBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * setupRecyclerView must run before observeViewModel because the observer hands books to the
     * lateinit adapter. loadBooks can start first, since LiveData delivers its latest value to an
     * observer once it becomes active.
     */
    override fun setContentViewBinding(savedInstanceState: Bundle?, view: View) {
        initViews()
        setupRecyclerView()
        loadBooks()
        observeViewModel()
    }

    override fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: MembershipUserDTO?
    ) {
        analyticsTracker.setupUserAnalytics(guid, screenName, className, data)
    }

    private fun subscriptionManager(): SubscriptionManager = KompasApp.subscriptionManager

    private fun initViews() {
        binding.etSearch.requestFocus()
        binding.etSearch.showKeyboard(this)
        binding.etSearch.addTextChangedListener(SearchTextWatcher(binding, this))

        // Clearing the text also triggers the watcher's blank branch, which cancels any pending
        // search. This handler then passes an empty query to the adapter filter.
        binding.imbClear.setSafeClickListener {
            binding.etSearch.text.clear()
            updateTitle(STATE_DEFAULT)
            adapter.filter.filter("")
        }

        binding.imbBack.setSafeClickListener {
            hideKeyboardFromActivity()
            finish()
        }

    }

    override fun showBookSheet(
        data: BookEntities,
        manager: FragmentManager,
        adapter: BookListAdapter?,
        isShowBottomSheet: Boolean?,
        shouldAutoExecuteAction: Boolean,
        page: Int?
    ) {
        bookSheetHelper.showBookSheet(data, manager, adapter, isShowBottomSheet, shouldAutoExecuteAction, page)
    }

    private fun setupRecyclerView() {
        adapter = SearchBookAdapter()
        // The adapter reports filter outcomes and taps through this listener.
        adapter.setListener(object : SearchBookAdapter.SearchBookListener {
            override fun onResultsFound() {
                binding.llNotFound.hide()
                // The title switches to search results only when the query has not been cleared
                // since the last search.
                if (!queryCleared) updateTitle(STATE_SEARCHING)
            }

            override fun onQueryCleared() {
                queryCleared = true
            }

            override fun onItemClick(item: BookEntities) {
                // 99: a search result was tapped
                handleAction(99, item)
                // The tap is tracked before the book sheet opens.
                showBookSheet(item, supportFragmentManager)
            }

            override fun onNoResults() {
                binding.llNotFound.show()
            }
        })

        // SPAN_COUNT gives two columns.
        val gridLayoutManager = GridLayoutManager(this, SPAN_COUNT)
        // getDimension returns pixels as a float, which is truncated here; for example, 16.5
        // becomes 16.
        val paddingHorizontal = resources.getDimension(R.dimen.padding_horizontal_book).toInt()
        binding.rvContent.apply {
            addItemDecoration(SpacingItemDecoration(paddingHorizontal))
            layoutManager = gridLayoutManager
            adapter = this@SearchBookActivity.adapter
        }
    }

    private fun observeViewModel() {
        // The map is keyed by request id, and only key 2 is handled; entries under any other key
        // are ignored.
        viewModel.observeStatusMap().observe(this, FunctionObserver { data ->
            data.forEach { (key, value) ->
                when (key) {
                    // 2: the request that loads all books
                    2 -> {
                        when (value) {
                            is ApiResult.ApiSuccess -> {

                                // The success value is cast to FreeBookEntities. A null books list
                                // leaves both the title and the adapter untouched.
                                val response: FreeBookEntities = value.value as FreeBookEntities
                                response.books?.let {
                                    updateTitle(STATE_DEFAULT)
                                    // For example, exist values [false, true, null] become [true,
                                    // null, false]; sortedWith is stable, so true and null keep
                                    // their relative order.
                                    bookList = it.sortedWith(FeaturedFirstComparator())
                                    adapter.addItems(bookList)
                                }
                            }

                            is ApiResult.ApiFailed -> Logger.log.write("Api failed")
                            is ApiResult.ApiNetworkFailed -> Logger.log.write("Network failed")
                            else -> Logger.log.write("Unknown error")
                        }
                    }
                }
            }
        }
        )
    }

    private fun loadBooks() {
        viewModel.getAllBook()
    }

    /**
     * Action 88 expects a String keyword and action 99 a BookEntities; any other code does
     * nothing. Both actions send the subscription status description and text, with the app region
     * as the package.
     */
    fun handleAction(action: Int, data: Any?) {
        when (action) {
            // 88: a keyword was searched
            88 -> {
                val keyword = data as String
                trackSearch(
                    this,
                    EBookGalneVanParams(
                        keyword,
                        subscriptionManager().getStatusDescription(),
                        subscriptionManager().getStatusText(),
                        subscriptionPackage = AppState.instance.region
                    )
                )
            }

            // 99: a search result was tapped
            99 -> {
                val book = data as BookEntities
                // A missing isbn or title is sent as an empty string.
                trackResultClicked(
                    this,
                    EBookResultTapTrackerParams(
                        book.isbn.orEmpty(),
                        book.title.orEmpty(),
                        subscriptionManager().getStatusDescription(),
                        subscriptionManager().getStatusText(),
                        subscriptionPackage = AppState.instance.region
                    )
                )
            }
        }
    }

    /**
     * Any state other than STATE_DEFAULT shows the search-result title.
     */
    fun updateTitle(state: Int) {
        binding.tvTitle.text = when (state) {
            STATE_DEFAULT -> getString(R.string.new_book_category_name)
            else -> getString(R.string.txt_search_result)
        }
    }

    fun trackResultClicked(context: Context, data: EBookResultTapTrackerParams) {
        analyticsTracker.trackResultClicked(context, data)
    }

    fun trackSearch(context: Context, data: EBookGalneVanParams) {
        analyticsTracker.trackSearch(context, data)
    }

    companion object {
        const val STATE_DEFAULT = 0
        const val STATE_SEARCHING = 1

        const val SPAN_COUNT = 2
    }

}
