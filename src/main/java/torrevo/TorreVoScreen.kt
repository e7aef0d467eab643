/*
 * Renders TordaRexViewModel's state. While there are no items it shows a spinner or the error
 * text. Otherwise it shows a keyed lazy list in which each ArticleListItem kind becomes a header,
 * an article row or a divider. Composing the last item asks the view model for the next page, and
 * ArticleRow draws one tappable article.
 */
package torrevo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.article4.ArticleListItem
import app.article4.TordaRexArticle
import callbacks.Consumer
import id.kompas.app.refactor.presentation.view.home.kid.tordarex.TordaRexViewModel

/**
 * The partner tab's article list from TordaRexViewModel: headers, featured and standard articles
 * and dividers; a tapped article goes to [onClick]. Scrolling to the end asks for more.
 */
@Composable
fun TorreVoScreen(viewModel: TordaRexViewModel, onClick: Consumer<TordaRexArticle>) {
    val state by viewModel.state.collectAsState()
    val items = state.data.orEmpty()
    // The spinner and the error show only while the list is empty, so a load of further pages
    // keeps the list on screen. A state that is neither loading nor erroring shows a blank screen.
    if (items.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (state.isLoading) CircularProgressIndicator() else Text(state.error?.message.orEmpty())
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keys are item ids across all kinds, headers and dividers included. LazyColumn throws on
        // a repeated key, and stable keys keep row state as pages are appended.
        items(items = items, key = { it.id }) { item ->
            when (item) {
                is ArticleListItem.Header -> Text(
                    text = item.title,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp),
                )
                is ArticleListItem.FeaturedArticle -> ArticleRow(item.article, featured = true, onClick = onClick)
                is ArticleListItem.StandardArticle -> ArticleRow(item.article, featured = false, onClick = onClick)
                is ArticleListItem.SectionDivider, is ArticleListItem.ArticleDivider -> HorizontalDivider()
            }
            // Runs when the last item is composed, and again whenever the size changes. At 20
            // items, item 19 starts loadMore with key 20; once the list holds 40, item 39 starts
            // it with key 40. If no items arrive, the key stays the same, so it does not repeat
            // while that item stays on screen.
            if (item == items.last()) LaunchedEffect(items.size) { viewModel.loadMore() }
        }
    }
}

@Composable
private fun ArticleRow(article: TordaRexArticle, featured: Boolean, onClick: Consumer<TordaRexArticle>) {
    // clickable comes before padding, so the padded area is tappable too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick.accept(article) }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // Styles come from MaterialTheme.typography, not LocalAppTypography, and bold is forced
        // over either style.
        Text(
            text = article.title,
            style = if (featured) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
        )
        if (featured && article.excerpt.isNotBlank()) {
            Text(text = article.excerpt, style = MaterialTheme.typography.bodyMedium)
        }
        Text(text = article.publishedDate, style = MaterialTheme.typography.labelSmall)
    }
}
