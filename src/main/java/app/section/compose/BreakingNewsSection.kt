/*
 * Renders a breaking-news block in a single Column: the main article container on top, then one
 * row per sub article. Each row is a divider, a 12dp spacer, a horizontal sub-article container
 * and another 12dp spacer. The row count and the article shown in each row come from isLoading and
 * the articles list. The same listener instance is passed to the main container and to every
 * sub-article container, and clicks on the main article also go through notifyArticleClicked.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.editorchoice.BreakingNewsArticleContainer
import app.editorchoice.SubArticleContainer
import app.ui.ArticleDivider
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.ItemListener
import theme.LocalAppColors

/**
 * Breaking news section: the main article followed by sub articles, each preceded by a divider.
 *
 * - While loading, three placeholder sub articles are shown.
 * - Clicking the main article notifies [listener] with the section name.
 */
@androidx.compose.runtime.Composable
fun BreakingNewsContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    article: HeadlineDTO.Article? = null,
    articles: List<HeadlineDTO.Article>? = null,
    listener: ItemListener<HeadlineDTO.Article>,
    sectionName: String
) {
    Column(
        modifier = modifier
            .background(LocalAppColors.current.background.primary)
            .padding(bottom = 12.dp)
    ) {
        // Main breaking news article
        BreakingNewsArticleContainer(
            modifier = Modifier.background(LocalAppColors.current.background.primary).clickable {
                // The click is wired here, outside BreakingNewsArticleContainer, so the
                // main-article click goes through notifyArticleClicked and is ignored while
                // article is null.
                notifyArticleClicked(article, listener, sectionName)
            },
            article = article,
            isLoading = isLoading,
            listener = listener
        )

        // This uncoerced count decides the leading spacer, and the repeat below caps it by the
        // list size. Loading with a 2-item list gives min(3, 2) = 2 placeholder rows. Loading with
        // a null list gives min(3, 3) = 3 rows. Not loading with a null list gives 0 rows.
        val articleCount = when {
            isLoading -> 3
            articles != null -> articles.size
            else -> 0
        }

        // This checks the uncoerced count, so loading with an empty non-null list still adds this
        // spacer even though no rows follow.
        if (articleCount > 0) {
            Spacer(modifier = Modifier.size(16.dp))
        }

        // Sub articles, or placeholders while loading
        repeat(articleCount.coerceAtMost(articles?.size ?: 3)) { index ->
            val currentArticle = if (!isLoading && articles != null) articles.getOrNull(index) else null

            // Rows with an article are keyed by its id, and placeholders or id-less articles are
            // keyed by index. The key keeps each row's composition state attached to the same
            // article when the list changes.
            key(currentArticle?.id ?: "loading_$index") {
                ArticleDivider(
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.size(12.dp))
                // The position is 1-based from the row index, so index 0 reports position 1.
                SubArticleContainer(
                    modifier = Modifier
                        .background(
                            LocalAppColors.current.background.primary
                        )
                        .padding(horizontal = 16.dp),
                    isLoading = isLoading,
                    content = currentArticle,
                    listener = listener,
                    isPremium = false,
                    isVideo = false,
                    isHorizontal = true,
                    sectionCorpo = sectionName,
                    position = index + 1
                )
                Spacer(modifier = Modifier.size(12.dp))
            }
        }
    }
}

private fun notifyArticleClicked(
    article: HeadlineDTO.Article?,
    listener: ItemListener<HeadlineDTO.Article>,
    sectionName: String) {
    // A null article produces no callback. Otherwise the main article is reported to
    // onSectionItemBound at position 1.
    article?.let { listener.onSectionItemBound(it, sectionName, 1) }
}
