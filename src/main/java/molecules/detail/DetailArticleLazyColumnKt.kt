/*
 * Shows a list of content items in a lazy column with refresh and load-more support. Each item is
 * wrapped in a container with rounded left corners before the caller's content draws it. The
 * showSeparator flag picks one of two column implementations, and each implementation receives
 * only some of the parameters.
 */
package molecules.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.molecules.LoadMoreLazyColumn
import app.mapper.ContentItem
import app.ui.DiffingLazyColumn
import app.ui.ItemContainer
import app.ui.ScrollState

/**
 * The caller's modifier goes to the inner column. listState reaches only the LoadMoreLazyColumn
 * branch, and onScroll reaches only the DiffingLazyColumn branch.
 */
@Composable
fun DetailArticleLazyColumn(
    modifier: Modifier = Modifier,
    data: List<ContentItem>,
    showHeader: Boolean = false,
    showSeparator: Boolean = false,
    spacing: Dp = 8.dp,
    contentPadding: PaddingValues = PaddingValues(),
    loadMoreThreshold: Int = 4,
    onLoadMore: () -> Unit = {},
    isRefreshing: Boolean = false,
    listState: LazyListState = rememberLazyListState(),
    onRefresh: () -> Unit = {},
    onScroll: ((ScrollState) -> Unit)? = null,
    content: @Composable (ContentItem, Int) -> Unit,
) {
    // Wraps every item in its container before handing it to the caller's content
    val itemContent: @Composable (ContentItem, Int) -> Unit = { item, index ->
        ItemContainer(
            item.toElement(),
            shape = RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The caller gets the raw item and its list index, drawn inside the container's shape
            // and top-center alignment.
            content(item, index)
        }
    }
    // The Box always fills the width with a fresh Modifier, whatever modifier the caller passes.
    Box(modifier = Modifier.fillMaxWidth()) {
        // When showSeparator is true, the diffing column is used and listState is ignored; when
        // false, onScroll is never called.
        if (showSeparator) {
            // Items are matched by id; their contents are compared by equality
            DiffingLazyColumn(
                modifier,
                data,
                isRefreshing = isRefreshing,
                showHeader = showHeader,
                onRefresh = onRefresh,
                contentPadding = contentPadding,
                spacing = spacing,
                areItemsTheSame = { old, new -> old.itemId == new.itemId },
                areContentsTheSame = { old, new -> old == new },
                loadMoreThreshold = loadMoreThreshold,
                onLoadMore = onLoadMore,
                onScroll = onScroll,
                itemContent = itemContent,
            )
        } else {
            // Arguments are passed by position, so their order must match LoadMoreLazyColumn's
            // parameter order.
            LoadMoreLazyColumn(
                modifier,
                listState,
                contentPadding,
                Arrangement.spacedBy(spacing),
                Alignment.CenterHorizontally,
                showHeader,
                onRefresh,
                loadMoreThreshold,
                isRefreshing,
                onLoadMore,
            ) {
                // Keys come from itemId, so Compose keeps item state across reorders but rejects
                // duplicate ids; itemType lets compositions be reused between items of the same
                // type.
                itemsIndexed(
                    data,
                    key = { _, item -> item.itemId },
                    contentType = { _, item -> item.itemType },
                ) { index, item ->
                    itemContent(item, index)
                }
            }
        }
    }
}
