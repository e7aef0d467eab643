/*
 * Keeps a remembered copy of the last list it built and reuses old item objects from it for each
 * new data list. A derived flag watches the list's layout and turns true near the end, and an
 * effect keyed on that flag calls onLoadMore. A second effect exists only when onScroll is given
 * and maps scrolling in progress to DRAGGING or IDLE.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A pull-to-refresh list that keeps the previous instance of every item that is the same and
 * unchanged (by the two callbacks), shows a progress header while showHeader is set, calls
 * onLoadMore near its end and reports scrolling to onScroll.
 */
@Composable
fun <T> DiffingLazyColumn(
    modifier: Modifier,
    data: List<T>,
    isRefreshing: Boolean,
    showHeader: Boolean,
    onRefresh: () -> Unit,
    contentPadding: PaddingValues,
    spacing: Dp,
    areItemsTheSame: (T, T) -> Boolean,
    areContentsTheSame: (T, T) -> Boolean,
    loadMoreThreshold: Int,
    onLoadMore: () -> Unit,
    onScroll: ((ScrollState) -> Unit)?,
    itemContent: @Composable (T, Int) -> Unit,
) {
    // Survives recomposition and always holds the list last built, so the next data list is
    // matched against it.
    val previous = remember { mutableListOf<T>() }
    // Rebuilt only when data changes by equality; an equal data list keeps the earlier result.
    val items = remember(data) {
        // Each new item scans the whole previous list. Example: old [A, B], new [A, B2] where B2
        // has B's id and content: the result is [A, B] with the old B; a changed or new item keeps
        // its new instance.
        data.map { new -> previous.firstOrNull { old -> areItemsTheSame(old, new) && areContentsTheSame(old, new) } ?: new }
            .also { previous.clear(); previous.addAll(it) }
    }
    val state = rememberLazyListState()
    val nearEnd by remember {
        derivedStateOf {
            val total = state.layoutInfo.totalItemsCount
            // Example: 20 items in the layout and threshold 3 give true once the last visible
            // index reaches 16; a negative threshold counts as 0. The header, when shown, is part
            // of totalItemsCount.
            total > 0 && (state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) >= total - 1 - loadMoreThreshold.coerceAtLeast(0)
        }
    }
    // Keyed on the flag, so onLoadMore runs when it turns true, not on every frame while it stays
    // true.
    LaunchedEffect(nearEnd) { if (nearEnd) onLoadMore() }
    if (onScroll != null) {
        LaunchedEffect(state) {
            // A fling also counts as scrolling in progress, so it reports DRAGGING until motion
            // stops.
            snapshotFlow { state.isScrollInProgress }.collect { onScroll(if (it) ScrollState.DRAGGING else ScrollState.IDLE) }
        }
    }
    RefreshContainer(modifier, isRefreshing, onRefresh) {
        LazyColumn(state = state, contentPadding = contentPadding, verticalArrangement = Arrangement.spacedBy(spacing)) {
            // The header is a list item of its own; the index passed to itemContent comes from
            // itemsIndexed and does not count it.
            if (showHeader) item { CircularProgressBar(Modifier.fillMaxWidth().padding(16.dp)) }
            itemsIndexed(items) { index, item -> itemContent(item, index) }
        }
    }
}
