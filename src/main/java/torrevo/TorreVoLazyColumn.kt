/*
 * Shows article items in a LoadMoreLazyColumn, passing it the loading flag and onLoadMore, and
 * wraps each item's caller-supplied content in a debug banner.
 */
package torrevo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.article4.ArticleListItem
import app.compose.molecules.LoadMoreLazyColumn
import app.ui.DebugBannerText

@Composable
fun TorreVoLazyColumn(
    data: List<ArticleListItem>,
    isLoading: Boolean,
    onLoadMore: () -> Unit,
    content: @Composable (item: ArticleListItem) -> Unit,
) {
    // Each item is drawn by the caller's content inside a DebugBannerText labelled with
    // item.typeLabel.
    val itemContent: @Composable (ArticleListItem) -> Unit = { item ->
        DebugBannerText(
            text = item.typeLabel,
            content = {
                content(
                    item,
                )
            }
        )
    }
    LoadMoreLazyColumn(
        contentPadding = PaddingValues(bottom = 16.dp),
        isLoadingMore = isLoading,
        onLoadMore = onLoadMore,
    ) {
        // Items are keyed by id, so ids in data must be unique, because a duplicate key makes the
        // lazy list throw.
        items(
            items = data,
            key = { item -> item.id },
        ) { item ->
            itemContent(item)
        }
    }
}
