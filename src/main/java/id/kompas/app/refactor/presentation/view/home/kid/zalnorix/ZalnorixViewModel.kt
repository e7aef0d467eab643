package id.kompas.app.refactor.presentation.view.home.kid.zalnorix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalnorix.ZalnorixArticleUseCase
import app.paging.PagingItem as PageItem
import app.result.ApiResult
import app.result.State
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ZalnorixViewModel(private val useCase: ZalnorixArticleUseCase) : ViewModel() {
    private var page = 0
    private var hasMore = false

    private var isFetching = false

    private val mutableState = MutableStateFlow(State<List<PageItem>>(isLoading = true))
    val state: StateFlow<State<List<PageItem>>> = mutableState.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = mutableLoading.asStateFlow()

    init {
        refresh()
    }

    private fun fetchArticles(isRefresh: Boolean) {
        // Prevent concurrent fetches or refetches fetching last page
        if (isFetching || (hasMore && !isRefresh)) {
            return
        }

        viewModelScope.launch {
            isFetching = true

            if (isRefresh) {
                // Refresh: reset page to 0
                page = 0
                // Cleared so loadMore works again after a refresh.
                hasMore = false
                mutableState.value = mutableState.value.refresh()
            } else {
                // Load more: don't update page & hasMore until response
                mutableState.value = mutableState.value.withLoading()
            }

            // Offset and page for the request; none on refresh
            val currentIndex =
                if (isRefresh) 0 else (mutableState.value.data?.size ?: 0)
            // Passes back the page number from the last successful response.
            val currentPage =
                if (isRefresh) null else page

            when (val result = useCase.loadZalnorixPage(currentPage, currentIndex)) {
                is ApiResult.ApiSuccess -> {
                    // Page and hasMore change only on success, so a failed loadMore retries with
                    // the same page and offset.
                    page = result.value.page
                    hasMore = result.value.isEndOfList

                    // Refresh replaces the list while load more appends, e.g. 20 held plus 10
                    // received gives 30.
                    val list = if(isRefresh) emptyList<PageItem>() else {
                        mutableState.value.data ?: emptyList()
                    }

                    mutableState.value =
                        mutableState.value.withData(
                            list + result.value.items
                        )
                }

                is ApiResult.ApiFailed -> {
                    mutableState.value = mutableState.value.withError(
                        State.Error(
                            code = 101,
                            message = result.message ?: "API Error"
                        )
                    )
                }

                is ApiResult.ApiNetworkFailed -> {
                    mutableState.value = mutableState.value.withError(
                        State.Error(
                            code = 102,
                            message = result.message ?: "Network Error"
                        )
                    )
                }

                else -> {
                    mutableState.value = mutableState.value.withError(
                        State.Error(
                            code = 103,
                            message = "An unknown error occurred"
                        )
                    )
                }
            }

            isFetching = false

            if (mutableState.value.isLoading) {
                // Stop pull to refresh
                mutableState.value =
                    mutableState.value.copy(isUserPullRefreshing = false)
            }
        }
    }

    fun loadMore() {
        fetchArticles(isRefresh = false)
    }

    fun refresh() {
        fetchArticles(isRefresh = true)
    }

    /**
     * This loading flag is separate from state and is set only by these two calls.
     */
    fun showLoading() {
        mutableLoading.value = true
    }

    fun hideLoading() {
        mutableLoading.value = false
    }
}
