/*
 * Draws one headline article card: shimmer placeholders while loading, otherwise a thumbnail,
 * title, optional byline and excerpt. A toolbar with category, date and action buttons follows in
 * both states and receives the loading flag and brush. Card clicks and toolbar actions go to
 * private helpers that do nothing when the article is null and otherwise call one listener method
 * each.
 */
package app.editorchoice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.compose.molecules.HeadlinesImageThumbnail
import app.compose.molecules.ArticleToolbar
import app.compose.molecules.TextCreator
import app.content.ContentType as MediaType
import app.ui.Shimmer
import app.ui.TextBodyLarge
import app.ui.TextHeadlineLarge
import app.ui.theme.dimens
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.ItemListener

@Composable
fun DefaultImageArticleContainer(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    article: HeadlineDTO.Article? = null,
    mediaType: MediaType = MediaType.DEFAULT,
    listener: ItemListener<HeadlineDTO.Article>?,
    showArticleByLine: Boolean = false,
    showPublishedDate: Boolean = true,
    showCategory: Boolean = true,
    sectionName: String = "",
    position: Int,
    brush: Brush? = null,
    showSectionName: Boolean = true,
    showDescription: Boolean = true,
    isPrimaryContent: Boolean = false,
    category: String? = null,
    showDot: Boolean = false,
    showHorizontalPadding: Boolean = false,
    showVerticalPadding: Boolean = false,
) {
    // The card is clickable only when loading is finished and an article exists, so a tap on a
    // placeholder or an empty card does nothing.
    val enableOnClick = !isLoading && article != null

    // The click lambda is remembered against article, listener, sectionName, category and index, so changing
    // any of them builds a new one and the click never reports stale values.
    Column(
        modifier = modifier
            .clickable(
                enabled = enableOnClick,
                onClick = remember(article, listener, sectionName, category, position) {
                    { onArticleClicked(article, listener, category ?: sectionName, position) }
                }
            )
    ) {
        // The loading branch never reads article. The image block keeps the 16:9 frame, the first
        // text bar fills the width and the second fills 70% of it, which suggests a shorter last
        // title line.
        if (isLoading) {
            // Shimmer placeholders for image, title and second title line
            Shimmer(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
                brush = brush,
            )
            Spacer(modifier = Modifier.height(14.dp))
            Shimmer(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(18.dp),
                brush = brush,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Shimmer(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(0.7f)
                    .height(18.dp),
                brush = brush,
            )
            Spacer(modifier = Modifier.height(8.dp))
        } else {
            // mediaType picks the overlay: IMAGE shows the photo count (0 when imageCounter is
            // null), VIDEO shows a play icon, and any other type shows neither. A missing article
            // gives empty labels and an empty tag.
            HeadlinesImageThumbnail(
                imageUrl = article?.thumbnails?.sizes?.preferredUrl,
                labels = article?.labels?.map { "$it" } ?: emptyList(),
                tag = article?.source ?: "",
                showPhotoCount = mediaType == MediaType.IMAGE,
                photoCount = article?.imageCounter ?: 0,
                showPlayIcon = mediaType == MediaType.VIDEO,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // A null or empty title turns into "-": null becomes "" through orEmpty, then "-"
            // through ifEmpty. The byline and excerpt below use the same fallback.
            TextHeadlineLarge(
                text = article?.title.orEmpty().ifEmpty { "-" },
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                maxLines = 3,
            )

            if (showArticleByLine) {
                Spacer(modifier = Modifier.height(8.dp))

                TextCreator(
                    text = article?.articleByLine.orEmpty().ifEmpty { "-" },
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                )
            }

            // This gap is drawn even when showDescription is false, so hiding the excerpt leaves
            // an 8dp space above the toolbar.
            Spacer(modifier = Modifier.height(8.dp))

            if (showDescription) TextBodyLarge(
                text = article?.excerpt.orEmpty().ifEmpty { "-" },
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                maxLines = 3,
            )
        }

        // The toolbar shows a date only when showPublishedDate is true and an article exists. Its
        // second, third and fourth actions open comments, share and bookmark, and no first action
        // is passed.
        Spacer(
            modifier = Modifier
                .height(MaterialTheme.dimens.spacing)
        )

        // The category stays null only when showCategory is false; if it is shown but the article
        // has no category, an empty string is passed instead.
        ArticleToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            category = if (showCategory && showSectionName) article?.sanitizedCategories?.firstOrNull()?.displayName ?: "" else null,
            date = if (showPublishedDate && article != null) article.publishedDate else null,
            onThirdAction = remember(article, listener) {
                { onShareClicked(article, listener) }
            },
            onFourthAction = remember(article, listener) {
                { onBookmarkClicked(article, listener) }
            },
            onSecondAction = remember(article, listener) {
                { onCommentClicked(article, listener) }
            },
            isLoading = isLoading,
            weight = brush,
        )
    }
}

/**
 * The caller passes category when it is not null and sectionName otherwise. The listener then gets
 * that label with the card position as the index.
 */
private fun onArticleClicked(
    article: HeadlineDTO.Article?,
    listener: ItemListener<HeadlineDTO.Article>?,
    sectionName: String,
    index: Int,
) {
    if (article != null) {
        listener?.onSectionItemBound(article, sectionName, index)
    }
}

private fun onImageClicked(
    article: HeadlineDTO.Article?,
    listener: ItemListener<HeadlineDTO.Article>?,
) {
    if (article != null) {
        listener?.onItemLoaded(article)
    }
}

/**
 * The share action reaches the listener through onItemSelected, and only when an article is
 * present.
 */
private fun onShareClicked(
    article: HeadlineDTO.Article?,
    listener: ItemListener<HeadlineDTO.Article>?,
) {
    if (article != null) {
        listener?.onItemSelected(article)
    }
}

/**
 * The bookmark action reaches the listener through onItemViewed, and a null article or null
 * listener makes it do nothing.
 */
private fun onBookmarkClicked(
    article: HeadlineDTO.Article?,
    listener: ItemListener<HeadlineDTO.Article>?,
) {
    if (article != null) {
        listener?.onItemViewed(article)
    }
}

/**
 * The comment action reaches the listener through onItemRemoved, with the same null checks as the
 * other helpers.
 */
private fun onCommentClicked(
    article: HeadlineDTO.Article?,
    listener: ItemListener<HeadlineDTO.Article>?,
) {
    if (article != null) {
        listener?.onItemRemoved(article)
    }
}
