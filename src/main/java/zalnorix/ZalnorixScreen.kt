/*
 * Shows a pull-to-refresh article feed built from two view-model flows: the main UI state, whose
 * toContent() result chooses between a shimmer, a retry view or a paged list, and a separate
 * loading flag handed to the list. Both the pull gesture and the retry view call refresh, while
 * the list receives loadMore and hideLoading as its own callbacks. Taps on featured and standard
 * articles go to the caller's listener.
 */
package zalnorix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.compose.ArticleShimmer as ZalnorixArticleShimmer
import app.paging.PagingItem
import app.result.State
import callbacks.Consumer
import id.kompas.app.refactor.presentation.view.home.kid.zalnorix.ZalnorixViewModel
import id.kompas.app.service.model.cds.article.Result
import zalnorix.component.ZalnorixComponent
import theme.LocalAppColors
import veltetec.VelteTec

/**
 * The list and pull states are remembered here, so scroll position and indicator progress survive
 * recomposition as long as this composable stays in the tree.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalnorixScreen(
    model: ZalnorixViewModel = viewModel(),
    listener: Consumer<Result>
) {
    val uiState     by model.state.collectAsState()
    val loadingVal  by model.loadingState.collectAsState()
    val listState   = rememberLazyListState()
    val pullState   = rememberPullToRefreshState()

    // Copying the delegated value into a local gives the indicator lambda, the refreshing flag and
    // toContent() one snapshot of the state for this composition.
    val currentState = uiState

    PullToRefreshBox(
        isRefreshing = currentState.isUserPullRefreshing,
        onRefresh = model::refresh,
        modifier = Modifier
            .background(LocalAppColors.current.surface.base)
            .fillMaxSize(),
        state = pullState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullState,
                isRefreshing = currentState.isUserPullRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = LocalAppColors.current.surface.base,
                color = LocalAppColors.current.accent.base
            )
        }
    ) {
        // Holding the result in a val lets the when below smart-cast it, so the Success branch can
        // read data and isLoading.
        val content = currentState.toContent()

        when (content) {
            is State.Content2.Loading -> ZalnorixArticleShimmer()

            is State.Content2.Error,
            is State.Content2.Empty -> VelteTec(onRetry = model::refresh)

            is State.Content2.Success -> {
                // Two loading signals reach the list: isLoading comes from the content itself and
                // isRefreshing from the separate loadingState flow, and the list's refresh
                // callback is hideLoading, not refresh.
                ZalnorixLazyColumn(
                    data = content.data.orEmpty(),
                    state = listState,
                    isLoading = content.isLoading,
                    isRefreshing = loadingVal,
                    onLoadMore = model::loadMore,
                    onRefresh = model::hideLoading
                ) { item, index ->
                    when (item) {
                        is PagingItem.Featured -> {
                            ZalnorixComponent.FeaturedArticleContainer(
                                article = item.article,
                                listener = listener
                            )
                        }

                        is PagingItem.Standard -> {
                            ZalnorixComponent.StandardArticleContainer(
                                article = item.article,
                                listener = listener
                            )
                        }


                        is PagingItem.Divider -> {
                            // For example, with five items lastIndex is 4, so a divider at index 4
                            // is skipped.
                            val lastIndex = content.data.orEmpty().lastIndex

                            /* no divider after the last item */
                            if (index < lastIndex){
                                ZalnorixComponent.ArticleDivider()
                            }
                        }
                    }
                }
            }
        }
    }
}
