/*
 * Pages a list of article items into one StateFlow. It loads the first page on construction and
 * adds further pages on request. refresh resets the cursor and end flag and replaces the list.
 * loadMore appends to the list, using the cursor saved from the last success and the current item
 * count as the skip. A loading flag drops calls made while a fetch runs, and once the end is
 * reached loadMore does nothing until a refresh. Failures go through withError with code 101 for
 * an API failure, 102 for a network failure and 103 for any other result.
 */
package id.kompas.app.refactor.presentation.view.home.kid.daltetra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.feed.ArticleItem
import app.article.feed.DalteTraPageData
import app.result.ApiResult
import app.result.State
import app.usecase.GetDalteTraUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DalteTraViewModel (private val getDalteTraUseCase : GetDalteTraUseCase) : ViewModel() {

    private val mutableArticles = MutableStateFlow(State<List<ArticleItem>>(isLoading = true))
    val articles: StateFlow<State<List<ArticleItem>>> = mutableArticles.asStateFlow()

    /**
     * Cursor taken from the last successful response's nextCursor; it is reset to 0 on refresh.
     */
    private var page: Int = 0
    private var endReached = false
    private var loading = false

    init {
        refresh()
    }

    fun loadMore() = fetchArticles(isRefresh = false)
    fun refresh() = fetchArticles(isRefresh = true)

    private fun fetchArticles(isRefresh: Boolean) {
        // A refresh still runs after the end is reached, but loadMore does not; either is dropped
        // while a fetch is in flight.
        if (loading || (endReached && !isRefresh)) return

        viewModelScope.launch {
            loading = true
            if (isRefresh) {
                page = 0
                endReached = false
                mutableArticles.value = mutableArticles.value.refresh()
            } else {
                mutableArticles.value = mutableArticles.value.withLoading()
            }

            // Skip counts the items already held: with 20 items loaded, loadMore passes
            // currentItemCount = 20, while a refresh always passes 0.
            val skip = if (isRefresh) 0 else mutableArticles.value.data?.size ?: 0

            // A refresh sends a null cursor so the first page is requested; loadMore sends the
            // saved cursor.
            when (val result = getDalteTraUseCase.invoke(cursor = if (isRefresh) null else page, currentItemCount = skip)) {
                is ApiResult.ApiSuccess -> {
                    val pageData = result.value
                    page = pageData.nextCursor
                    endReached = pageData.isEndOfList

                    // On refresh the old items are discarded, so the fetched page replaces the
                    // list instead of being appended.
                    val currentList = if (isRefresh) emptyList() else mutableArticles.value.data ?: emptyList()
                    val newList = currentList + pageData.items

                    mutableArticles.value = mutableArticles.value.withData(newList)
                }

                is ApiResult.ApiFailed -> {
                    mutableArticles.value = mutableArticles.value.withError(
                        State.Error(code = 101, message = result.message ?: "API Error")
                    )
                }

                is ApiResult.ApiNetworkFailed -> {
                    mutableArticles.value = mutableArticles.value.withError(
                        State.Error(code = 102, message = result.message ?: "Network Error")
                    )
                }
                else -> {
                    mutableArticles.value = mutableArticles.value.withError(
                        State.Error(code = 103, message = "An unknown error occurred")
                    )
                }
            }
            // Cleared after every result branch so that the next refresh or loadMore is not
            // dropped.
            loading = false
            // Ensure isUserPullRefreshing is false if it was left true
            if (mutableArticles.value.isUserPullRefreshing) {
                mutableArticles.value = mutableArticles.value.copy(isUserPullRefreshing = false)
            }
        }
    }
}
