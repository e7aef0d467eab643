/*
 * Loads a single, unpaged article list through the use case and exposes it as a StateFlow of
 * State. A fetch starts at construction. Both refresh and loadMore go through fetchArticles, which
 * uses isFetching and isLoaded to drop overlapping calls. Those flags also stop loadMore from
 * asking again for a list that has already loaded. Each use-case result is written into the same
 * state object, either as data or as a coded error.
 */
package id.kompas.app.refactor.presentation.view.home.kid.tordarex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article4.ArticleListItem
import app.domain.usecase.GetTordaRexUseCase
import app.result.ApiResult
import app.result.State
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TordaRexViewModel(private val useCase: GetTordaRexUseCase) : ViewModel() {

    /**
     * Set to true after a success or an empty result. While it is true, loadMore does nothing and
     * only refresh can fetch again.
     */
    private var isLoaded = false
    /**
     * True from the start of a launched fetch until its result is applied. Calls that arrive while
     * it is true return early.
     */
    private var isFetching = false

    /**
     * Starts in the loading state, so observers see loading before the refresh from init delivers
     * anything.
     */
    private val mutableState = MutableStateFlow(State<List<ArticleListItem>>(isLoading = true))
    val state: StateFlow<State<List<ArticleListItem>>> = mutableState.asStateFlow()

    init {
        refresh()
    }

    private fun fetchArticles(isRefresh: Boolean) {
        // Prevent concurrent fetches or refetches on single page resource
        if (isFetching || (isLoaded && !isRefresh)) {
            return
        }

        viewModelScope.launch {
            isFetching = true

            mutableState.value = if (isRefresh) {
                // Refresh: allow the single page to be loaded again
                isLoaded = false
                mutableState.value.refresh()
            } else {
                mutableState.value.withLoading()
            }

            // Error codes are 101 for an API failure, 102 for a network failure and 103 for any
            // other result. A failure leaves isLoaded false after a refresh, so a later loadMore
            // can retry.
            when (val result = useCase()) {
                is ApiResult.ApiSuccess -> {
                    val tordaRexList = result.value.articles
                    isLoaded = true
                    mutableState.value = mutableState.value.withData(tordaRexList)
                }

                is ApiResult.ApiEmpty -> {
                    isLoaded = true
                    mutableState.value = mutableState.value.withData(emptyList())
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

            // Cleared only after the result has been written to state, so calls made before then
            // are still rejected.
            isFetching = false

            if (mutableState.value.isLoading) {
                // Stop pull to refresh
                mutableState.value = mutableState.value.copy(isUserPullRefreshing = false)
            }
        }
    }

    fun loadMore() {
        fetchArticles(isRefresh = false)
    }

    fun refresh() {
        fetchArticles(isRefresh = true)
    }
}
