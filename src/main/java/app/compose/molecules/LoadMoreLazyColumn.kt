/*
 * Wraps a LazyColumn that adds a loading indicator after the caller's items and requests more data
 * as scrolling nears the end. A separate effect reacts to refreshing by scrolling to the top
 * before calling onRefresh.
 */
package app.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.CircularProgressBar
import kotlinx.coroutines.delay

@Composable
fun LoadMoreLazyColumn(modifier: Modifier = Modifier, state: LazyListState = rememberLazyListState(), contentPadding: PaddingValues = PaddingValues(0.dp),verticalArrangement: Arrangement.Vertical = Arrangement.Top, horizontalAlignment: Alignment.Horizontal = Alignment.Start, refreshing: Boolean = false, onRefresh: () -> Unit = {},threshold: Int = 3, isLoadingMore: Boolean, onLoadMore: () -> Unit, content: LazyListScope.() -> Unit) {

    // Disparador de carga más
    val nearEnd by remember { derivedStateOf { state.isNearEnd(threshold = threshold) } }
    // Restarts whenever either key changes, so if a load finishes while the list is still near the
    // end, another load is requested right away.
    LaunchedEffect(nearEnd, isLoadingMore) {
        if (nearEnd && !isLoadingMore) onLoadMore()
    }

    LaunchedEffect(refreshing) {
        if(!refreshing) return@LaunchedEffect
        // Deep in the list, it first animates to item 5 and pauses briefly, then jumps to 0,
        // instead of animating across every item.
        if (state.firstVisibleItemIndex > 10) {
            state.animateScrollToItem(5)
            delay(100)
        }
        state.scrollToItem(0)
        onRefresh()
    }


    LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment
    ) {
        content()

        // Indicador al final (loading)
        item(key = "loading-indicator") {
            // The item is always present, even when empty, so it is counted in the totalItemsCount
            // that isNearEnd reads.
            if (isLoadingMore) {
                CircularProgressBar( modifier = Modifier.fillMaxWidth().padding(16.dp))
            }
        }
    }
}

private fun LazyListState.isNearEnd(threshold: Int): Boolean {
    val total = layoutInfo.totalItemsCount
    if (total == 0) return false
    val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    // With 20 items and threshold 3, the list is near the end once the last visible index is at
    // least 16. A negative threshold acts as 0.
    return lastVisible >= total - 1 - threshold.coerceAtLeast(0)
}
