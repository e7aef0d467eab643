package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import components.KompasListState
import components.ListType

/**
 * A list of [items] as a lazy list or as a plain column (for a parent that scrolls). Each item is
 * keyed by [keyFor] and reported to [forKey] when it is first composed. The lazy form reports its
 * scroll state and first visible index to [onScroll] and calls [onLoadMore] once the last
 * [loadMoreThreshold] items come into view.
 */
@Composable
fun <T> KompasList(
    items: List<T>,
    listType: ListType,
    config: ListConfig,
    keyFor: (Int, T) -> Any,
    onLoadMore: () -> Unit,
    loadMoreThreshold: Int,
    onScroll: (KompasListState, Int) -> Unit,
    forKey: (Int, T) -> Unit,
    itemContent: @Composable (Int, T) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (listType) {
        ListType.Column -> Column(
            modifier = modifier.padding(config.contentPadding),
            verticalArrangement = Arrangement.spacedBy(config.itemSpacing),
        ) {
            items.forEachIndexed { index, item ->
                key(keyFor(index, item)) {
                    LaunchedEffect(Unit) { forKey(index, item) }
                    itemContent(index, item)
                }
            }
        }

        ListType.Lazy -> {
            val state = rememberLazyListState()
            LaunchedEffect(state) {
                snapshotFlow { state.isScrollInProgress to state.firstVisibleItemIndex }.collect { (scrolling, first) ->
                    onScroll(if (scrolling) KompasListState.Scrolling else KompasListState.Idle, first)
                }
            }
            LaunchedEffect(state, items.size) {
                snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }.collect { last ->
                    if (items.isNotEmpty() && last >= items.size - loadMoreThreshold) onLoadMore()
                }
            }
            LazyColumn(
                modifier = modifier,
                state = state,
                contentPadding = config.contentPadding,
                verticalArrangement = Arrangement.spacedBy(config.itemSpacing),
            ) {
                itemsIndexed(items, key = { index, item -> keyFor(index, item) }) { index, item ->
                    LaunchedEffect(Unit) { forKey(index, item) }
                    itemContent(index, item)
                }
            }
        }
    }
}
