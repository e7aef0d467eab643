/*
 * Composable building blocks for an article section: a header and its shimmer, two dividers, and
 * two article layouts. The standard layout puts the title beside an 80dp thumbnail, and the
 * featured layout stacks a full-width image above the title. Each layout's Container shows its
 * shimmer while isLoading is true; otherwise it renders the content only when an article is
 * present, so it draws nothing when not loading and the article is null. Loaded items are
 * clickable and hand their article to the optional DataConsumer; with a null consumer a tap does
 * nothing. Every shimmer composable forwards its optional Brush to each Shimmer it draws, but the
 * Containers leave it at the default null.
 */
package app.tordarex.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.article4.TordaRexArticle
import callback2.DataConsumer
import app.datetime.DateUtils
import app.ui.component.ArticleDivider
import app.ui.Shimmer
import app.ui.component.textCaption
import app.ui.component.textStyled
import app.ui.component.textTitleLarge
import app.ui.image.AsyncImage
import app.ui.image.ThumbnailImage
import theme.KompasTheme

/**
 * Layout pieces for the TordaRex section. Each article has a Container that picks between a
 * shimmer placeholder and the real content.
 */
object TordaRexComponent {
    // Space left below each article item
    private val contentBottomPadding = 14.dp

    /**
     * Draws an 8dp band in the theme divider color. Padding comes before background, so the 5dp
     * gap above the band stays uncolored.
     */
    @Composable
    fun SectionDivider() {
        Spacer(
            modifier = Modifier
                .padding(top = 5.dp)
                .fillMaxWidth()
                .height(8.dp)
                .background(KompasTheme.colors.divider.color())
        )
    }

    /**
     * Wraps ArticleDivider in 16dp side and 12dp vertical padding so it lines up with the 16dp
     * inset used by the article layouts.
     */
    @Composable
    fun ArticleDividerSection() {
        ArticleDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
        )
    }

    /**
     * Fixed 59dp-high title row, inset 16dp on both sides.
     */
    @Composable
    fun Header(
        title: String,
    ){
        // The same alignment is given to the Box and to the title's align modifier, so both place
        // the text at the vertical center of the start edge.
        val contentAlignment = Alignment.CenterStart
        val boxModifier = Modifier
            .fillMaxWidth()
            .height(59.dp)
            .padding(horizontal = 16.dp)

        Box(modifier = boxModifier, contentAlignment = contentAlignment) {
            textTitleLarge(
                title,
                modifier = Modifier
                    .align(contentAlignment)
                    .fillMaxWidth(),
            )
        }
    }

    /**
     * Padding comes before width and height, so the shimmer block itself is 150x28dp while its
     * footprint is 182x60dp, close to the 59dp height of Header.
     */
    @Composable
    fun HeaderShimmer(
        shimmerBrush: Brush? = null
    ) {
        val shimmerModifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .width(150.dp)
            .height(28.dp)

        Shimmer(
            modifier = shimmerModifier,
            shimmerBrush = shimmerBrush
        )
    }

    /**
     * isLoading takes precedence: the shimmer shows even if an article is also passed.
     * onArticleClick has no default, so every caller must pass it, even as null.
     */
    @Composable
    fun StandardArticleContainer(
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        article: TordaRexArticle? = null,
        onArticleClick: DataConsumer<TordaRexArticle>?,
    ) {
        if (isLoading) {
            StandardArticleShimmer(modifier)
        } else {
            // When not loading and the article is null, nothing is composed and the item takes no
            // space.
            article?.let { article ->
                StandardArticleContent(
                    modifier = modifier,
                    article = article,
                    onArticleClick = onArticleClick
                )
            }
        }
    }

    @Composable
    fun StandardArticleContent(
        modifier: Modifier = Modifier,
        article: TordaRexArticle,
        onArticleClick: DataConsumer<TordaRexArticle>?,
    ) {
        // The caller's modifier applies first. The bottom padding sits outside the background and
        // clickable, so the 14dp gap below the item is neither colored nor tappable. The
        // horizontal padding comes after clickable, so the tap area includes the 16dp side margins
        // while the content stays inset.
        val boxModifier = modifier
            .padding(bottom = contentBottomPadding)
            .fillMaxWidth()
            .background(KompasTheme.colors.surface.color())
            .clickable { onArticleClick?.accept(article) }
            .padding(horizontal = 16.dp)

        Column(
            modifier = boxModifier
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title whatever width the 24dp gap and 80dp thumbnail leave.
                // For example, a 360dp-wide item gives 360 - 32 - 24 - 80 = 224dp. The title wraps
                // to at most 4 lines with a 1.25em line height.
                textStyled(
                    text = article.title,
                    modifier = Modifier.weight(1f),
                    style = KompasTheme.typography.articleTitle.copy(
                        lineHeight = 1.25.em
                    ),
                    maxLines = 4
                )

                Spacer(modifier = Modifier.width(24.dp))

                ThumbnailImage(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    imageUrl = article.imageUrl
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The date line sits 8dp below the taller of the title and thumbnail, since the Row
            // aligns both to the top.
            textCaption(
                text = DateUtils.formatArticleDate(article.publishedDate),
                color = KompasTheme.colors.textSecondary.color()
            )
        }
    }

    /**
     * Mirrors the standard layout's shape: two title bars at full and 70% width, an 80dp square
     * for the thumbnail, and a date bar at 30% width. This layout uses a 20dp gap beside the
     * square and no contentBottomPadding.
     */
    @Composable
    fun StandardArticleShimmer(
        modifier: Modifier = Modifier,
        shimmerBrush: Brush? = null
    ) {
        val mainAreaModifier = modifier
            .fillMaxWidth()
            .background(KompasTheme.colors.surface.color())
            .padding(horizontal = 16.dp)

        Column(
            modifier = mainAreaModifier
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Shimmer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp),
                        shimmerBrush = shimmerBrush
                    )

                    Spacer(modifier = Modifier.height(8.dp))
                    // fillMaxWidth(0.7f) measures against the weighted column, not the whole row.
                    // With the 360dp example it yields about 0.7 x 228 = 160dp.
                    Shimmer(
                        modifier = Modifier
                            .fillMaxWidth(0.7f)
                            .height(20.dp),
                        shimmerBrush = shimmerBrush
                    )
                }

                Spacer(modifier = Modifier.width(20.dp))

                Shimmer(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    shimmerBrush = shimmerBrush
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            Shimmer(
                modifier = Modifier
                    .fillMaxWidth(0.3f)
                    .height(14.dp),
                shimmerBrush = shimmerBrush
            )
        }
    }

    /**
     * Same choice as StandardArticleContainer: the shimmer while loading, otherwise the content
     * only for a non-null article.
     */
    @Composable
    fun FeaturedArticleContainer(
        modifier: Modifier = Modifier,
        isLoading: Boolean = false,
        article: TordaRexArticle? = null,
        onArticleClick: DataConsumer<TordaRexArticle>?,
    ) {
        if (isLoading) {
            FeaturedArticleShimmer(modifier)
        } else {
            article?.let { article ->
                FeaturedArticleContent(
                    modifier = modifier,
                    article = article,
                    onArticleClick = onArticleClick
                )
            }
        }
    }

    @Composable
    fun FeaturedArticleContent(
        modifier: Modifier = Modifier,
        article: TordaRexArticle,
        onArticleClick: DataConsumer<TordaRexArticle>?,
    ) {
        // Only the bottom edge gets padding. The other sides are spelled out as zero, so the image
        // can reach the item's edges.
        val boxModifier = modifier
            .padding(
                start = 0.dp, top = 0.dp, end = 0.dp,
                bottom = contentBottomPadding
            )

        // clickable follows the bottom padding, so the 14dp gap is outside the tap area. Unlike
        // the standard layout, no background is set here.
        val columnModifier = boxModifier
            .clickable { onArticleClick?.accept(article) }

        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top
        ) {
            // The image gets no horizontal padding, while the title and date each add 16dp of
            // their own. The image therefore runs edge to edge and the text is inset.
            AsyncImage(
                imageUrl = article.imageUrl
            )

            Spacer(modifier = Modifier.height(8.dp))

            textStyled(
                text = article.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = KompasTheme.typography.articleTitle.copy(
                    lineHeight = 1.25.em
                ),
                maxLines = 4
            )

            Spacer(modifier = Modifier.height(8.dp))

            textCaption(
                text = DateUtils.formatArticleDate(article.publishedDate),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                color = KompasTheme.colors.textSecondary.color()
            )
        }
    }

    /**
     * The placeholder is a full-width 16:9 block, for example 202.5dp tall at 360dp wide, followed
     * by title bars at 100% and 50% width and a date bar at 30% width.
     */
    @Composable
    fun FeaturedArticleShimmer(
        modifier: Modifier = Modifier,
        shimmerBrush: Brush? = null
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top
        ) {
            // cornerRadius of 0dp keeps this block square-edged so it spans the width flush, like
            // the unpadded image in the content.
            Shimmer(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
                shimmerBrush = shimmerBrush,
                cornerRadius = 0.dp
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Padding applies only to this inner column, so the fractional widths below measure
            // against the inset width: at 360dp, 0.5 x 328 = 164dp.
            val shimmerMainModifier = Modifier
                .padding(horizontal = 16.dp)

            Column(
                modifier = shimmerMainModifier,
                verticalArrangement = Arrangement.Top
            ) {
                Shimmer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp),
                    shimmerBrush = shimmerBrush
                )

                Spacer(modifier = Modifier.height(8.dp))

                Shimmer(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(20.dp),
                    shimmerBrush = shimmerBrush
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The date bar is 15dp high here against 14dp in the standard shimmer, and sits
                // 16dp below the title bars rather than 8dp.
                Shimmer(
                    modifier = Modifier
                        .fillMaxWidth(0.3f)
                        .height(15.dp),
                    shimmerBrush = shimmerBrush
                )
            }
        }
    }
}
