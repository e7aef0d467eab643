/*
 * Shows articles in a LoadMoreLazyColumn that calls onLoadMore while passing the loading flag as
 * its load-more state. Each row is drawn by the caller's content lambda, which receives the
 * article and its index.
 */
package daltetra

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.molecules.LoadMoreLazyColumn
import app.article.feed.ArticleItem

@Composable
fun DalteTraLazyColumn(
    modifier: Modifier = Modifier,
    data: List<ArticleItem>,
    loading: Boolean,
    onLoadMore: () -> Unit,
    state: LazyListState = rememberLazyListState(),
    content: @Composable (ArticleItem, Int) -> Unit,
) {
    LoadMoreLazyColumn(
        modifier = modifier,
        state = state,
        onLoadMore = onLoadMore,
        isLoadingMore = loading,
    ) {
        buildItems(data, content)
    }
}

private fun LazyListScope.buildItems(
    data: List<ArticleItem>,
    content: @Composable (ArticleItem, Int) -> Unit,
) {
    items(
        count = data.size,
        key = { index -> data[index].itemKey(index) },
        contentType = { null },
    ) { index ->
        content(data[index], index)
    }
}

private fun ArticleItem.itemKey(index: Int): Any = id
