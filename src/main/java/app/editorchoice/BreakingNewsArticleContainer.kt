/*
 * Renders a breaking-news card as one column: a centered logo, the title, the excerpt, an action
 * toolbar and a thumbnail. When isLoading is true, the title, excerpt and image are replaced by
 * shimmering rounded boxes sized like the real content, and the toolbar gets the same flag.
 * Toolbar taps go to the optional ItemListener only when an article is present. The audio action
 * is offered only for articles whose hasAudio is true.
 */
package app.editorchoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.ItemListener
import app.compose.molecules.ArticleToolbar
import app.compose.molecules.HeadlinesImageThumbnail
import app.compose.molecules.shimmerPlaceholder
import theme.LocalAppColors
import app.ui.theme.dimens
import app.ui.BreakingNewsLogo
import app.ui.TextBodyLarge
import app.ui.TextTitleLarge

/**
 * Every parameter has a default. With all defaults (null article, not loading) the card shows the
 * logo, an empty title and excerpt, and a toolbar with a null date, with no image below it.
 */
@Composable
fun BreakingNewsArticleContainer(
    modifier: Modifier = Modifier,
    article: HeadlineDTO.Article? = null,
    isBookmarked: Boolean = false,
    isLoading: Boolean = false,
    listener: ItemListener<HeadlineDTO.Article>? = null
) {
    Column(
        modifier = modifier
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MaterialTheme.dimens.small),
            contentAlignment = Alignment.Center
        ) {
            BreakingNewsLogo(
                modifier = Modifier
                    .width(96.dp)
                    .height(36.dp)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Title
        if (isLoading) {
            // Two 24dp bars with a 4dp gap, one full width and one 60% wide, take up 52dp to stand
            // in for a two-line title.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmerPlaceholder(true)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(24.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmerPlaceholder(true)
                )
            }
        } else {
            // A null article or null title becomes an empty string, so the text row is still laid
            // out. Overflow is set to Clip rather than an ellipsis.
            TextTitleLarge(text = article?.title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                overflow = TextOverflow.Clip
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Subtitle
        if (isLoading) {
            // The horizontal padding here matches the excerpt text below, so the placeholder lines
            // up with the loaded content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.dimens.medium),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(MaterialTheme.dimens.medium)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmerPlaceholder(true)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .shimmerPlaceholder(true)
                )
            }
        } else {
            // The excerpt is drawn in the app's secondary text color to set it apart from the
            // title.
            TextBodyLarge(text = article?.excerpt.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.dimens.medium),
                overflow = TextOverflow.Clip,
                color = LocalAppColors.current.text.secondary
            )
        }
        // The toolbar maps its first action to onItemRemoved, its second to onItemLoaded and its
        // third to onItemViewed, and each does nothing if article or listener is null. The second
        // lambda is passed as null unless article.hasAudio is true, so a null article also gives
        // null. Its trailing Unit makes it return Unit instead of the nullable result of let.
        Spacer(modifier = Modifier.height(8.dp))
        // Toolbar
        ArticleToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            date = article?.publishedDate,
            onThirdAction = { article?.let { listener?.onItemViewed(it) } },
            onFirstAction = { article?.let { listener?.onItemRemoved(it) } },
            onSecondAction = {
                article?.let { listener?.onItemLoaded(it) }
                Unit
            }.takeIf { article?.hasAudio == true },
            isLoading = isLoading
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Image
        if (isLoading) {
            // The 1.7777778 ratio is 16:9, so a 360dp-wide placeholder is 202.5dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
                    .clip(RoundedCornerShape(4.dp))
                    .shimmerPlaceholder(true)
            )
        } else {
            // A null thumbnails value draws nothing, so a loaded card without one ends at the
            // toolbar spacer. Otherwise the preferred size URL is shown with no labels.
            article?.thumbnails.takeIf { it != null }
                ?.let {
                    HeadlinesImageThumbnail(
                        modifier = Modifier.fillMaxWidth(),
                        imageUrl = it.sizes.preferredUrl,
                        labels = emptyList()
                    )
                }
        }
    }
}
