package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import components.KompasListState
import components.ListEvent
import components.ListType
import kotlinx.coroutines.launch

/**
 * A list of [items] as a lazy list or as a plain column (for a parent that scrolls). Each item is
 * keyed by [keyFor] and reported to [forKey] when it is first composed. The lazy form reports its
 * scroll state and first visible index to [onScroll] and calls [onLoadMore] once the last
 * [loadMoreThreshold] items come into view, and to [onListEvent] when its first or last item does. With
 * [reverseScroll] it opens at its last item. [overlay] is drawn over the lazy list with whether the
 * list can still scroll down and an action that scrolls to its end. Pull to refresh is not offered:
 * [enablePullRefresh] is accepted for the callers that ask for none.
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
    listState: LazyListState? = null,
    spacing: Dp = config.itemSpacing,
    onListEvent: (ListEvent, Int) -> Unit = { _, _ -> },
    reverseScroll: Boolean = false,
    enablePullRefresh: Boolean = false,
    overlay: (@Composable BoxScope.(showScrollButton: Boolean, scrollDown: () -> Unit) -> Unit)? = null,
) {
    when (listType) {
        ListType.Column -> Column(
            modifier = modifier.padding(config.contentPadding),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            items.forEachIndexed { index, item ->
                key(keyFor(index, item)) {
                    LaunchedEffect(Unit) { forKey(index, item) }
                    itemContent(index, item)
                }
            }
        }

        ListType.Lazy -> {
            val state = listState ?: rememberLazyListState()
            val scope = rememberCoroutineScope()
            LaunchedEffect(state) {
                snapshotFlow { state.isScrollInProgress to state.firstVisibleItemIndex }.collect { (scrolling, first) ->
                    onScroll(if (scrolling) KompasListState.Scrolling else KompasListState.Idle, first)
                }
            }
            LaunchedEffect(state, items.size) {
                snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }.collect { last ->
                    if (items.isNotEmpty() && last >= items.size - loadMoreThreshold) onLoadMore()
                    if (items.isNotEmpty() && last == items.lastIndex) onListEvent(ListEvent.ReachedBottom, last)
                }
            }
            LaunchedEffect(state, items.isEmpty()) {
                if (reverseScroll && items.isNotEmpty()) state.scrollToItem(items.lastIndex)
                snapshotFlow { state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0 }.collect { top ->
                    if (top && items.isNotEmpty()) onListEvent(ListEvent.ReachedTop, 0)
                }
            }
            Box(modifier = modifier) {
                LazyColumn(
                    state = state,
                    contentPadding = config.contentPadding,
                    verticalArrangement = Arrangement.spacedBy(spacing),
                ) {
                    itemsIndexed(items, key = { index, item -> keyFor(index, item) }) { index, item ->
                        LaunchedEffect(Unit) { forKey(index, item) }
                        itemContent(index, item)
                    }
                }
                overlay?.invoke(this, state.canScrollForward) {
                    scope.launch { if (items.isNotEmpty()) state.animateScrollToItem(items.lastIndex) }
                }
            }
        }
    }
}
