/*
 * Pages a rubric's article feed from a repository by URL, maps each page into list items and
 * exposes them as a state flow, along with connectivity and pull-refresh flags. loadRubric stores
 * the URL once and triggers a reset fetch. Later pages append to the list using the cursor the
 * mapper returns. After each successful page, trial or premium subscribers get a bookmark check
 * for that page's article names, and the results are merged into the items. A registry listener
 * keeps bookmark flags in step with bookmark changes made elsewhere.
 */
package id.kompas.app.refactor.presentation.view.compose.pages.personalization

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.bookmark.domain.BookmarkCheckUseCase
import app.article5.ArticleData
import app.article5.RubricListItem as RubricItem
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.mapper.ArticleFeedMapper
import app.connectivity.NetworkMonitor
import bookmark.BookmarkRegistry
import repository.NewsRepository
import retrofit2.HttpException
import app.result.ApiResult
import app.result.State
import app.util3.StringHelper

class RubricViewModel(
    private val repository: NewsRepository,
    private val getAccessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val bookmarkCheckArticleUseCase: BookmarkCheckUseCase,
    networkMonitor: NetworkMonitor
) : ViewModel() {

    /**
     * Written only by loadRubric; while it is empty, fetchArticles does nothing.
     */
    var url: String = ""
        private set
    /**
     * Cursor taken from the mapper's nextCursor; while it is 0, the next fetch calls
     * fetchFirstPage instead of fetchPage.
     */
    var pageOffset = 0
        private set
    /**
     * Running total of raw results received, passed to the mapper as the offset for the next page.
     */
    var loadedCount = 0
        private set
    /**
     * Stops a new fetch while one is running; cleared after the result has been written to state.
     */
    private var isLoading = false

    // Set while this model pushes its own bookmark results, so registry callbacks are ignored.
    private var isCheckingBookmark = false

    /**
     * Reports online until the monitor emits, and keeps the upstream collected for 5 seconds after
     * the last subscriber leaves.
     */
    val onlineStatus = networkMonitor.isConnected
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * Starts in a loading state, so the UI shows progress before the first fetch runs.
     */
    private val articlesState = MutableStateFlow(
        State<List<RubricItem>>(
            isLoading = true
        )
    )
    val articlesStateFlow: StateFlow<State<List<RubricItem>>> = articlesState.asStateFlow()

    private val refreshing = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> = refreshing.asStateFlow()

    /**
     * Defaults to always true; the bookmark listener reads it through isListening.
     */
    private var isActive: () -> Boolean = { true }

    /**
     * Only the first call with a non-empty URL takes effect; later calls with another URL are
     * ignored.
     */
    fun loadRubric(url: String) {
        if (this.url.isEmpty()) {
            this.url = url
            refresh()
        }
    }

    fun loadNextPage() {
        fetchArticles(false)
    }

    fun stopRefreshing() {
        refreshing.value = false
    }

    fun refresh() {
        fetchArticles(true)
    }

    fun setIsActive(isActive: () -> Boolean) {
        this.isActive = isActive
    }

    /**
     * Registered in init and unregistered in onCleared, so it only receives registry events while
     * this model is alive.
     */
    private val bookmarkListener = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening() = isActive()

        override fun onBookmarkChanged(
            id: String,
            isBookmarked: Boolean
        ) {
            if (!isCheckingBookmark) {
                updateBookmark(id, isBookmarked)
            }
        }

        // Unlike single changes, a clear is applied even while isCheckingBookmark is set.
        override fun onBookmarksCleared() {
            resetBookmarks()
        }
    }

    init {
        BookmarkRegistry.register(bookmarkListener)
    }

    /**
     * Returns before emitting when no article has this name, so observers see no new state for
     * unrelated bookmarks.
     */
    public fun updateBookmark(postName: String, isBookmarked: Boolean) {
        val current = articlesState.value.data ?: return
        if (current.isEmpty()) return

        val matched = current.any { item ->
            item is RubricItem.ArticleItem && item.article.name == postName
        }
        if (!matched) return

        val updated = current.map { item ->
            if (item is RubricItem.ArticleItem && item.article.name == postName) {
                item.withBookmark(isBookmarked)
            } else item
        }

        articlesState.value = articlesState.value.copy(
            data = updated
        )
    }


    /**
     * Items whose name is not a key in the map keep their current flag.
     */
    public fun applyBookmarkMap(bookmarkMap: Map<String, Boolean>) {
        val current = articlesState.value.data ?: return
        if (current.isEmpty()) return

        val matched = current.any { item ->
            item is RubricItem.ArticleItem && bookmarkMap.containsKey(item.article.name)
        }
        if (!matched) return

        val updated = current.map { item ->
            if (item is RubricItem.ArticleItem && bookmarkMap.containsKey(item.article.name)) {
                item.withBookmark(bookmarkMap[item.article.name] ?: false)
            } else item
        }

        articlesState.value = articlesState.value.copy(
            data = updated
        )
    }


    override fun onCleared() {
        super.onCleared()
        BookmarkRegistry.unregister(bookmarkListener)
    }

    /**
     * Emits a new state even when no item was bookmarked.
     */
    fun resetBookmarks() {
        val current = articlesState.value.data ?: return

        val reset = current.map { item ->
            if (item is RubricItem.ArticleItem && item.article.isBookmarked) {
                item.withBookmark(false)
            } else item
        }

        articlesState.value = articlesState.value.copy(
            data = reset
        )
    }

    fun fetchArticles(reset: Boolean) {
        if (isLoading || url.isEmpty()) return
        // If the cursor is 0 but items are already shown, a non-reset call returns so the first
        // page is not appended again; with an empty list, it loads the first page.
        if (!reset && pageOffset == 0) {
            val currentList = articlesState.value.data
            if (!currentList.isNullOrEmpty()) return
        }
        viewModelScope.launch {
            isLoading = true

            // A reset zeroes both counters before the request, so the fetch goes to the first page
            // and the mapper starts at offset 0.
            if (reset) {
                pageOffset = 0
                loadedCount = 0
                articlesState.value = articlesState.value.refresh()
            } else {
                articlesState.value = articlesState.value.withLoading()
            }

            val result = try {
                val path = url.lowercase()
                val article = if (reset || pageOffset == 0) {
                    repository.fetchFirstPage(path)
                } else {
                    repository.fetchPage(path, pageOffset)
                }

                ApiResult.ApiSuccess(article)
            } catch (e: HttpException) {
                // Uses the error body text when there is one, otherwise the HTTP status message.
                val msg = e.response()?.errorBody()?.charStream()?.readText() ?: e.message()
                ApiResult.ApiFailed(e.code(), msg, e)
            } catch (e: Exception) {
                // Any other exception, including I/O failures, is reported as a network failure;
                // it gets code 102 below.
                ApiResult.ApiNetworkFailed(e.message, e)
            }

            if (result is ApiResult.ApiSuccess) {
                val data = result.value
                val mappedFeed = ArticleFeedMapper.toArticleFeed(
                    response = data,
                    offset = loadedCount
                )

                // Example: a first page with 10 results maps with offset 0, then loadedCount
                // becomes 10, so the next page maps with offset 10.
                pageOffset = mappedFeed.nextCursor
                loadedCount += data.result.size

                // A reset replaces the list instead of appending to it.
                val current = if (reset) emptyList() else articlesState.value.data.orEmpty()
                val updatedItems = current + mappedFeed.items

                articlesState.value = articlesState.value.withData(updatedItems)
                // Only this page's article names are checked, so bookmark flags on earlier pages
                // stay as they were.
                checkBookmark(data.result.map { it.name })

            } else if (result is ApiResult.ApiFailed) {
                articlesState.value = articlesState.value.withError(
                    State.Error(
                        result.code,
                        result.message ?: "API Error"
                    )
                )
            } else if (result is ApiResult.ApiNetworkFailed) {
                articlesState.value = articlesState.value.withError(
                    State.Error(
                        102,
                        result.message ?: "Network Error"
                    )
                )
            }

            isLoading = false

            // Runs after both success and failure, so a pull refresh always ends once the fetch
            // finishes.
            if (articlesState.value.isUserPullRefreshing) {
                articlesState.value = articlesState.value.copy(
                    isUserPullRefreshing = false
                )
            }
        }
    }

    /**
     * Does nothing for users who are neither trial nor premium, so their articles keep whatever
     * flags the mapper produced.
     */
    private fun checkBookmark(slugs: List<String>) {
        if (slugs.isEmpty()) return

        val subscriptionManager = KompasApp.subscriptionManager
        if (subscriptionManager.isTrial() || subscriptionManager.isPremium()) {
            viewModelScope.launch {
                try {
                    val token = getAccessTokenPrefUseCase()
                    val bookmarkResult: BookmarkCheckArticleResult =
                        bookmarkCheckArticleUseCase.checkBookmarks(StringHelper.bearerToken(token), slugs)

                    // Set only after the network call returns, so the flag covers just the
                    // registry pushes below; the finally block clears it again.
                    isCheckingBookmark = true
                    val bookmarkMap = mutableMapOf<String, Boolean>()
                    bookmarkResult.result?.forEach { r ->
                        val slug = r?.slug.orEmpty()
                        if (slug.isNotEmpty()) {
                            // Entries with an empty slug are skipped, and a null status counts as
                            // not bookmarked.
                            bookmarkMap[slug] = r?.status ?: false
                            BookmarkRegistry.setBookmarked(slug, r?.status ?: false)
                        }
                    }
                    // The merged map is applied on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        applyBookmarkMap(bookmarkMap)
                    }
                } catch (e: Exception) {
                    // On failure the stack trace is only printed; items keep their existing flags.
                    e.printStackTrace()
                } finally {
                    isCheckingBookmark = false
                }
            }
        }
    }

    /**
     * Collects the article of each ArticleItem in list order; returns an empty list while no data
     * is loaded.
     */
    fun getBookmarkedArticles(): List<ArticleData> {
        val currentItems = articlesState.value.data ?: return emptyList()
        return currentItems
            .filterIsInstance<RubricItem.ArticleItem>()
            .map { it.article }
    }

}
