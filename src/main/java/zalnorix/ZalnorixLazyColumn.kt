/*
 * Renders a list of paging items in a load-more column with pull-to-refresh, passing loading,
 * refresh and scroll state straight through and wrapping each row's caller content in a banner
 * showing that item's text.
 */
package zalnorix

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.molecules.LoadMoreLazyColumn
import app.paging.PagingItem
import app.ui.DebugBannerText

/**
 * Load-more column that shows each item in a banner wrapping the
 * caller-supplied `content` slot.
 */
@Composable
fun ZalnorixLazyColumn(
    modifier: Modifier = Modifier,
    data: List<PagingItem>,
    isLoading: Boolean,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit = {},
    state: LazyListState = rememberLazyListState(),
    isRefreshing: Boolean = false,
    content: @Composable (item: PagingItem, index: Int) -> Unit,
) {
    // `isLoading` drives only the load-more indicator, while `isRefreshing` drives the refresh
    // one; row keys come from `item.key()`, so Compose requires them to be unique within `data`,
    // and stable keys keep rows tied to their items when `data` changes.
    LoadMoreLazyColumn(
        modifier = modifier,
        state = state,
        refreshing = isRefreshing,
        onRefresh = onRefresh,
        isLoadingMore = isLoading,
        onLoadMore = onLoadMore,
        content = {
            itemsIndexed(
                items = data,
                key = { _, item -> item.key() },
            ) { index, item ->
                DebugBannerText(
                    text = item.text(),
                    content = { content(item, index) },
                )
            }
        },
    )
}
