package daltetra

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.article.feed.ArticleItem
import app.result.State
import callback.DataCallback
import daltetra.component.DalteTraComponent
import id.kompas.app.refactor.presentation.view.home.kid.daltetra.DalteTraViewModel
import id.kompas.app.service.model.cds.article.Result
import listener.ItemClickListener
import veltetec.VelteTec

/**
 * The DalteTra tab's screen: placeholders while the first page loads, the retry view when it fails
 * or is empty, else the article list, which asks for the next page near its end. A tapped article
 * goes to openListener.
 */
@Composable
fun SnackbarHelper(viewModel: DalteTraViewModel, openListener: DataCallback<Result>) {
    val state by viewModel.articles.collectAsState()
    val onClick = ItemClickListener<Result> { openListener.accept(it) }

    when (val content = state.toContent()) {
        is State.Content2.Loading -> Column {
            DalteTraComponent.FeaturedArticleContainer(isLoading = true, onClick = null)
            DalteTraComponent.StandardArticleContainer(isLoading = true, onClick = null)
        }

        is State.Content2.Error,
        is State.Content2.Empty -> VelteTec(onRetry = viewModel::refresh)

        is State.Content2.Success -> {
            val items = content.data.orEmpty()
            DalteTraLazyColumn(
                data = items,
                loading = content.isLoading,
                onLoadMore = viewModel::loadMore,
            ) { item, index ->
                when (item) {
                    is ArticleItem.FeaturedArticle ->
                        DalteTraComponent.FeaturedArticleContainer(article = item.article, onClick = onClick)

                    is ArticleItem.StandardArticle ->
                        DalteTraComponent.StandardArticleContainer(article = item.article, onClick = onClick)

                    // No divider after the last item.
                    is ArticleItem.ArticleDivider ->
                        if (index < items.lastIndex) DalteTraComponent.ArticleDivider()
                }
            }
        }
    }
}
