/*
 * Holds the state of the home headline feed: it loads the first page when created and appends
 * later pages through a server cursor. After each load, the article names found in the items are
 * sent to a remote bookmark check, and the answer is copied back into the matching articles. The
 * first load, paging, refresh and bookmark updates all share the mutable paging fields `page`,
 * `loadedCount`, `adCount` and `hasMore`. `refresh` resets those fields and reruns the first-page
 * load. Bookmark results and local bookmark edits rewrite `headlinesState` through the same
 * helper, `applyBookmarkMap`.
 */
package id.kompas.app.refactor.presentation.view.home.kid.headlines.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authtoken.GetAccessTokenPrefUseCase
import app.bookmark.domain.BookmarkCheckUseCase
import app.home.headline.GetHeadlineUseCase
import headline2.HeadlineItem
import aiko.chat.AikoHotTopics
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.resultBookmark.BookmarkCheckArticleResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import bookmark.BookmarkRegistry
import app.result.ApiResult
import app.result.State
import retrofit2.HttpException
import app.state.AppState
import app.util3.StringHelper

class HeadlineViewModel(
    private val headlineUseCase: GetHeadlineUseCase,
    private val accessTokenPrefUseCase: GetAccessTokenPrefUseCase,
    private val bookmarkCheckArticleUseCase: BookmarkCheckUseCase
) : ViewModel() {

    /**
     * Reads the subscription status flow from the application singleton each time the property is
     * accessed; it is not cached here.
     */
    val configIntFlow: Flow<Int> get() = KompasApp.instance.subscriptionManager.subscriptionStatusFlow

    /**
     * Starts with isLoading set, so observers see a loading state before the first emission from
     * the load started in `init`.
     */
    private val headlinesState = MutableStateFlow(State<List<HeadlineItem>>(isLoading = true))
    val headlinesFlow: StateFlow<State<List<HeadlineItem>>> = headlinesState.asStateFlow()

    private val loadingMoreState = MutableStateFlow(false)
    val loadingMoreFlow = loadingMoreState.asStateFlow()

    private val bookmarkState = MutableStateFlow(State<BookmarkCheckArticleResult>())
    val bookmarkFlow: StateFlow<State<BookmarkCheckArticleResult>> = bookmarkState

    private val scrollableState = MutableStateFlow(false)
    val scrollableFlow = scrollableState.asStateFlow()

    private val refreshingState = MutableStateFlow(false)
    val refreshingFlow = refreshingState.asStateFlow()

    /**
     * Cursor for the next page, taken from the server's `nextCursor`; a null cursor and stopped
     * paging both set it to 0.
     */
    private var page = 0
    /**
     * Counts non-ad items appended by paged loads since the last refresh and is sent with each
     * page request.
     */
    private var loadedCount = 0
    /**
     * Number of ad items in the first page; it is reassigned only when a first-page load succeeds.
     */
    private var adCount = 0
    /**
     * Mirrors the server's `canLoadMore` and is cleared by `stopPaging`, which makes
     * `loadMorePaginatedArticles` return early.
     */
    private var hasMore = true

    /** The paging cursor of the next page, handed to the audio playlist. */
    fun getCurrentSection(): Int = page


    fun hideRefreshing() {
        refreshingState.value = false
    }

    /**
     * Existing items stay visible during the reload; only the pull-refresh flag is set on the
     * current state until `loadHeadlines` replaces it.
     */
    fun refresh(isPullToRefresh: Boolean = false) {
        headlinesState.update { it.copy(isUserPullRefreshing = isPullToRefresh) }
        hasMore = true
        page = 0
        loadedCount = 0
        loadHeadlines()
    }

    // No further pages are requested until the next refresh
    private fun stopPaging() {
        hasMore = false
        page = 0
    }

    fun showRefreshing() {
        refreshingState.value = true
    }

    fun setScrollable(value: Boolean) {
        scrollableState.value = value
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so every flow declared
     * above already exists when this load starts.
     */
    init { loadHeadlines() }

    // -------- load more --------
    fun loadMorePaginatedArticles() {
        // Blocks overlapping page requests and any request after paging has stopped. The flag is
        // cleared after every emitted result except ApiLoading.
        if (loadingMoreState.value || !hasMore) return
        // Set before launching, so a second call made before the coroutine runs sees the flag and
        // returns.
        loadingMoreState.value = true

        viewModelScope.launch {
            headlineUseCase.getHeadlinesArticleWithCursor(page, loadedCount, adCount)
                .collect { result ->
                    when (result) {
                        is ApiResult.ApiSuccess -> {
                            val value = result.value

                            val postNames = extractPostNames(value.items)

                            checkBookmarks(postNames)

                            hasMore = value.canLoadMore
                            // A null cursor falls back to 0, the same value `stopPaging` uses.
                            page = value.nextCursor ?: 0
                            val current = headlinesState.value.data ?: emptyList()

                            // An empty final page leaves the list unchanged and resets the cursor.
                            if (value.items.isEmpty() && !hasMore) {
                                page = 0
                            } else {
                                // Example: a page with 5 articles and 2 Ads items raises the count
                                // by 5.
                                loadedCount += value.items.count { it !is HeadlineItem.Ads }

                                val articlePostNames =
                                    value.items.filterIsInstance<HeadlineItem.ArticleItem>()
                                        .mapNotNull { it.article?.name }

                                if (articlePostNames.isNotEmpty()) {
                                    checkBookmarks(articlePostNames)
                                }

                                // Removes items whose id is already on screen: with existing ids
                                // {a, b} and new items [b, c], only c is appended. Duplicates
                                // within the new page itself are not removed.
                                val existingIds = current.map { it.id }.toSet()
                                val newItems = value.items.filter { it.id !in existingIds }
                                headlinesState.update { it.copy(data = current + newItems) }
                            }

                            val uniquePostNames =
                                value.items.filterIsInstance<HeadlineItem.ArticleItem>()
                                    .mapNotNull { it.article?.name }

                            if (uniquePostNames.isNotEmpty()) {
                                checkBookmarks(uniquePostNames)
                            }
                        }

                        is ApiResult.ApiLoading -> {}
                        is ApiResult.ApiFailed -> headlinesState.update {
                            val error: State<List<HeadlineItem>> = State.fromApiError(result)
                            error.copy(data = it.data)
                        }
                        is ApiResult.ApiEmpty -> stopPaging()
                        is ApiResult.ApiNetworkFailed -> headlinesState.update {
                            val error: State<List<HeadlineItem>> = State.fromNetworkError(result)
                            error.copy(data = it.data)
                        }
                        is ApiResult.ApiUnknownError -> headlinesState.update {
                            val error: State<List<HeadlineItem>> = State.fromException(result)
                            error.copy(data = it.data)
                        }
                    }
                    // ApiLoading is skipped here so the flag stays set while the request is still
                    // running.
                    if (result !is ApiResult.ApiLoading) loadingMoreState.value = false
                }
        }
    }


    fun updateBookmark(postName: String, status: Boolean) {
        // Wraps one status in a map, so only articles whose name equals `postName` change.
        applyBookmarkMap(mapOf(postName to status))
    }

    private fun applyBookmarkMap(postNameMap: Map<String, Boolean>) {
        // An empty map returns without writing, so failed bookmark checks do not re-emit the
        // headline state.
        if (postNameMap.isEmpty()) return

        val updatedData = applyBookmarkStates(
            postNameMap,
            headlinesState.value.data ?: emptyList()
        )

        headlinesState.value = headlinesState.value.copy(data = updatedData)
    }

    private fun applyBookmarkStates(postNameMap: Map<String, Boolean>, data: List<HeadlineItem>): List<HeadlineItem> {

        // Copies each item type that carries articles; CampaignItem and any unlisted type pass
        // through unchanged. For ArticleBlockItem, SectionItem and ArticleListItem, a null article
        // list becomes an empty list; the other types keep null.
        return data.map { item ->
                when (item) {
                    is HeadlineItem.ArticleBlockItem -> item.copy(
                        articles = item.articles.withBookmarks(postNameMap).orEmpty()
                    )

                    is HeadlineItem.ArticleItem -> item.copy(
                        article = item.article.withBookmark(postNameMap)
                    )

                    is HeadlineItem.OpiniItem -> item.copy(articles = item.articles.withBookmarks(postNameMap))
                    is HeadlineItem.ThematicItem -> item.copy(
                        data = item.data.copy(lists = item.data.lists.withBookmarks(postNameMap))
                    )


                    is HeadlineItem.StoryItem -> item.copy(articles = item.articles.withBookmarks(postNameMap))

                    is HeadlineItem.VideoItem -> item.copy(articles = item.articles.withBookmarks(postNameMap))
                    is HeadlineItem.InvestigasiItem -> item.copy(articles = item.articles.withBookmarks(postNameMap))

                    is HeadlineItem.PhotoItem -> item.copy(articles = item.articles.withBookmarks(postNameMap))

                    is HeadlineItem.RisetItem -> item.copy(
                        articles = item.articles.withBookmarks(
                            postNameMap
                        )
                    )

                    is HeadlineItem.SectionItem -> item.copy(articles = item.articles.withBookmarks(postNameMap).orEmpty())
                    is HeadlineItem.CampaignItem -> item
                    is HeadlineItem.ArticleListItem -> item.copy(articles = item.articles.withBookmarks(postNameMap).orEmpty())

                    else -> item
                }
            }
    }

    /**
     * Marks every article name now on screen as not bookmarked. Example: names [x, y, x] become
     * the map {x: false, y: false}. Only this list changes; BookmarkRegistry is not touched.
     */
    fun clearBookmarks() {
        val currentData = headlinesState.value.data ?: emptyList()
        val postNameList = extractPostNames(currentData)
        val finalResult = postNameList.associateWith { false }

        val updatedData = applyBookmarkStates(finalResult, currentData)

        headlinesState.value = headlinesState.value.copy(data = updatedData)
    }



    /**
     * Walks the same item types as `applyBookmarkStates`, skips null names and keeps duplicates.
     */
    private fun extractPostNames(data: List<HeadlineItem>): List<String> {
        val postNamesList = mutableListOf<String>()
        data.forEach { item ->
            when (item) {
                is HeadlineItem.ArticleBlockItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.ArticleItem -> postNamesList.addAll(listOfNotNull(item.article?.name))

                is HeadlineItem.OpiniItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.ThematicItem -> postNamesList.addAll(item.data.lists.orEmpty()
                    .mapNotNull { it.name })

                is HeadlineItem.StoryItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.VideoItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.InvestigasiItem -> postNamesList.addAll(item.articles.orEmpty()
                    .mapNotNull { it.name })

                is HeadlineItem.PhotoItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.RisetItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.SectionItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                is HeadlineItem.CampaignItem -> {}

                is HeadlineItem.ArticleListItem -> postNamesList.addAll(item.articles.orEmpty().mapNotNull { it.name })

                else -> {}
            }
        }

        return postNamesList

    }


    fun checkBookmarks(postNames: List<String>) {
        // With no names, or when the user is neither logged in nor premium, nothing is launched
        // and `bookmarkState` keeps its last value.
        if (postNames.isEmpty()) return

        if (KompasApp.subscriptionManager().isLogin() || KompasApp.subscriptionManager().isPremium()) {
            // Runs on the IO dispatcher; `MutableStateFlow.value` may be set from any thread.
            viewModelScope.launch(Dispatchers.IO) {
                bookmarkState.value = State(isLoading = true)

                try {
                    accessTokenPrefUseCase.accessTokenCheck { token ->

                        val result = bookmarkCheckArticleUseCase.checkBookmarks(
                            bearer = StringHelper.bearerToken(token),
                            postNames = postNames
                        )

                        // Applies statuses to the headlines before `bookmarkState` reports the
                        // data.
                        onBookmarkResult(result)

                        bookmarkState.value = State(data = result)
                    }

                } catch (e: HttpException) {

                    // A null result becomes an empty map, so headline items keep their current
                    // bookmark flags while `bookmarkState` carries the HTTP code.
                    onBookmarkResult(null)

                    bookmarkState.value = State.fromApiError(
                        ApiResult.ApiFailed(
                            e.code(),
                            "[HTTP] error ${e.message} please retry",
                            e
                        )
                    )

                } catch (e: Exception) {

                    // Any other exception is reported as a network error, with the same effect on
                    // the headlines.
                    onBookmarkResult(null)

                    bookmarkState.value = State.fromNetworkError(
                        ApiResult.ApiNetworkFailed("[IO] error ${e.message} please retry", e)
                    )

                }
            }
        }
    }

    private suspend fun onBookmarkResult(result: BookmarkCheckArticleResult?) {
        // Switches to Main because `applyBookmarkMap` reads and then writes `headlinesState`;
        // running it there orders it with the first-page and paged loads, which collect on
        // `viewModelScope`'s default dispatcher.
        withContext(Dispatchers.Main) {
            // Drops entries with a null or empty slug. A status counts as bookmarked only when it
            // is exactly true. If a slug repeats, the last entry wins. Each slug is matched
            // against article `name`.
            val postNameMap = result?.result?.let { bookmarks ->
                bookmarks.filter { !it?.slug.isNullOrEmpty() }.associate { item ->
                    val slug = item?.slug.orEmpty()
                    val isBookmarked = item?.status == true
                    BookmarkRegistry.setBookmarked(slug, isBookmarked)
                    slug to isBookmarked
                }
            } ?: emptyMap()
            applyBookmarkMap(postNameMap)
        }
    }

    /**
     * Loads the first page; its result replaces the whole list instead of appending to it.
     */
    private fun loadHeadlines() {
        viewModelScope.launch {
            headlineUseCase().collect { result ->
                when (result) {
                    is ApiResult.ApiSuccess -> {

                        val items = result.value.items

                        // store hot topic entries
                        items.firstOrNull { it is HeadlineItem.HotTopicData }
                            ?.let { it as? HeadlineItem.HotTopicData }
                            ?.also { hotTopic ->
                                AppState.StateFlows.hotTopics.value = hotTopic.items.map { AikoHotTopics.fromTrendingTopic(it) }.orEmpty()
                            }

                        // The last ContainerItem decides scrolling; with none present, scrolling
                        // is turned off.
                        val containerItem =
                            items.filterIsInstance<HeadlineItem.ContainerItem>().lastOrNull()

                        setScrollable(containerItem?.isScrollable ?: false)

                        adCount = items.count { it is HeadlineItem.Ads }

                        val postNames = extractPostNames(items)

                        checkBookmarks(postNames)

                        // Builds a new State with only data set, so the other flags, including the
                        // pull-refresh flag, take the constructor defaults instead of carrying
                        // over.
                        headlinesState.value = State(data = items)

                        hasMore = result.value.canLoadMore
                        page = result.value.nextCursor ?: 0
                    }

                    is ApiResult.ApiLoading -> {
                        // Only the loading flag changes, so items from before a refresh stay
                        // visible.
                        headlinesState.update { it.copy(isLoading = result.isLoading) }
                    }

                    is ApiResult.ApiEmpty -> {
                        // Every first-load failure replaces the state, dropping loaded items, and
                        // stops paging until the next refresh.
                        headlinesState.value = State.fromHttpError(result)
                        stopPaging()
                    }

                    is ApiResult.ApiFailed -> {
                        headlinesState.value = State.fromApiError(result)
                        stopPaging()
                    }

                    is ApiResult.ApiNetworkFailed -> {
                        headlinesState.value = State.fromNetworkError(result)
                        stopPaging()
                    }

                    is ApiResult.ApiUnknownError -> {
                        headlinesState.value = State.fromException(result)
                        stopPaging()
                    }
                }
            }
        }
    }

    /**
     * A null list stays null, so callers choose whether to turn it into an empty list.
     */
    private fun List<HeadlineDTO.Article>?.withBookmarks(
        postNameMap: Map<String, Boolean>
    ): List<HeadlineDTO.Article>? {
        return this?.map { it.withBookmark(postNameMap) }
    }

    private fun HeadlineDTO.Article.withBookmark(
        postNameMap: Map<String, Boolean>
    ): HeadlineDTO.Article {
        // Matches by article `name`; when the map has no entry, the same instance is returned
        // without copying.
        return postNameMap[this.name]?.let { copy(bookmark = it) } ?: this
    }

}
