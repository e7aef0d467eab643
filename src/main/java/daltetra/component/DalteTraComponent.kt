/*
 * Renders article cards in Jetpack Compose in two layouts: a featured card with a full-width image
 * above the title, and a standard row with the title beside an 80dp thumbnail. Each layout has
 * three parts: a container that picks between a loading placeholder and real content; a content
 * composable that draws the title, the image and a relative-or-clock publish time, and reports
 * taps through an item click listener; and a shimmer placeholder sized to roughly match that
 * content. Both content composables and the standard shimmer read colors and typography from
 * composition locals, so they must run inside a theme that provides them.
 */
package daltetra.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import theme.LocalAppColors
import app.ui.ArticleDivider as AppDivider
import designsystem.CaptionText
import app.ui.Shimmer as ShimmerBox
import components.TitleText
import id.kompas.app.service.model.cds.article.Result
import image.ArticleImage
import app.ui.KompasImage as ThumbnailImage
import listener.ItemClickListener
import theme.LocalAppTypography
import app.datetime.DateUtils

object DalteTraComponent {
    // Space kept below each article item
    val bottomSpacing = 0.dp

    @Composable
    fun ArticleDivider() {
        // The 16dp horizontal padding matches the inset of the article text, and the 14dp vertical
        // padding gives equal space above and below the line.
        AppDivider(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp))
    }

    @Composable
    fun FeaturedArticleContainer(
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        article: Result? = null,
        onClick: ItemClickListener<Result>?
    ) {
        // Loading takes priority over data, so the shimmer shows while isLoading is true even if
        // an article is passed. When not loading and the article is null, nothing is drawn and the
        // item takes no space.
        if (isLoading) {
            FeaturedArticleShimmer()
        } else {
            if (article != null) {
                FeaturedArticleContent(modifier, article, onClick)
            }
        }
    }

    @Composable
    fun FeaturedArticleContent(
        modifier: Modifier = Modifier,
        article: Result,
        onClick: ItemClickListener<Result>?
    ) {
        // Bottom padding is applied before background and clickable, so any spacing below the card
        // stays outside its colored, tappable area.
        Column(
            modifier = modifier
                .padding(bottom = bottomSpacing)
                .background(LocalAppColors.current.surface.primary)
                .clickable { onClick?.onItemClick(article) }
        ) {
            ArticleImage(imageUrl = article.thumbnails.sizes.primaryUrl)
            Spacer(Modifier.height(8.dp))
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                TitleText(
                    text = article.title,
                    style = LocalAppTypography.current.headline.copy(lineHeight = 1.25.em),
                    maxLines = 4
                )
                Spacer(Modifier.height(8.dp))
                CaptionText(
                    text = DateUtils.formatRelativeOrTime(article.publishedDate),
                    color = LocalAppColors.current.text.primary
                )
            }
        }
    }

    @Composable
    fun FeaturedArticleShimmer(modifier: Modifier = Modifier) {
        Column(modifier = modifier) {
            // The 16:9 block stands in for the image, and its height follows the width: a
            // 360dp-wide box is about 202dp tall.
            ShimmerBox(Modifier.fillMaxWidth().aspectRatio(16f / 9f))
            Spacer(Modifier.height(8.dp))
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // The bars mimic two title lines (full and half width), two body lines (full and
                // 90%), and a caption at 30% width.
                ShimmerBox(Modifier.fillMaxWidth().height(24.dp))
                Spacer(Modifier.height(4.dp))
                ShimmerBox(Modifier.fillMaxWidth(0.5f).height(24.dp))
                Spacer(Modifier.height(8.dp))
                ShimmerBox(Modifier.fillMaxWidth().height(18.dp))
                Spacer(Modifier.height(4.dp))
                ShimmerBox(Modifier.fillMaxWidth(0.9f).height(18.dp))
                Spacer(Modifier.height(8.dp))
                ShimmerBox(Modifier.fillMaxWidth(0.3f).height(14.dp))
            }
        }
    }

    @Composable
    fun StandardArticleContainer(
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        article: Result? = null,
        onClick: ItemClickListener<Result>?
    ) {
        if (isLoading) {
            StandardArticleShimmer()
        } else {
            if (article != null) {
                StandardArticleContent(modifier, article, onClick)
            }
        }
    }

    @Composable
    fun StandardArticleContent(
        modifier: Modifier = Modifier,
        article: Result,
        onClick: ItemClickListener<Result>?
    ) {
        // Horizontal padding comes after background and clickable, so the 16dp side inset lies
        // inside the tinted, tappable area rather than outside it.
        Column(
            modifier = modifier
                .padding(bottom = bottomSpacing)
                .fillMaxWidth()
                .background(LocalAppColors.current.surface.primary)
                .clickable { onClick?.onItemClick(article) }
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title whatever width is left after the 24dp gap and the
                // 80dp thumbnail, so the thumbnail keeps its size. On a 360dp item with 32dp of
                // side padding, the title gets 360 − 32 − 24 − 80 = 224dp.
                TitleText(
                    text = article.title,
                    modifier = Modifier.weight(1f),
                    style = LocalAppTypography.current.headline.copy(lineHeight = 1.25.em),
                    maxLines = 4
                )
                Spacer(Modifier.width(24.dp))
                ThumbnailImage(
                    Modifier.size(80.dp).clip(RoundedCornerShape(4.dp)),
                    article.thumbnails.sizes.primaryUrl
                )
            }
            Spacer(Modifier.height(8.dp))
            CaptionText(
                text = DateUtils.formatRelativeOrTime(article.publishedDate),
                color = LocalAppColors.current.text.primary
            )
        }
    }

    @Composable
    fun StandardArticleShimmer(modifier: Modifier = Modifier) {
        // Mirrors the standard card's layout: two title bars (full and 70%) beside an 80dp rounded
        // square, then a 30% caption bar. This way the placeholder and the content occupy similar
        // space.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.surface.primary)
                .padding(horizontal = 16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    ShimmerBox(Modifier.fillMaxWidth().height(24.dp))
                    Spacer(Modifier.height(8.dp))
                    ShimmerBox(Modifier.fillMaxWidth(0.7f).height(24.dp))
                }
                Spacer(Modifier.width(24.dp))
                ShimmerBox(Modifier.size(80.dp).clip(RoundedCornerShape(4.dp)))
            }
            Spacer(Modifier.height(8.dp))
            ShimmerBox(Modifier.fillMaxWidth(0.3f).height(14.dp))
        }
    }
}
