/*
 * Draws an editor's-choice card of fixed size, 296 by 360 dp with corners rounded to 8 dp, in one
 * of three states: a shimmer while loading, an empty placeholder when there is no entry, or the
 * entry's image with a gradient and its title. A tap turns the entry into a HeadlineDTO.Article
 * through toArticle and passes that article to onClick. The card is clickable only when it is not
 * loading, the entry is present and onClick is not null. The empty state is also a separate
 * composable, so it can be used on its own.
 */
package app.editorchoice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.molecules.ArticleLabel
import app.compose.molecules.shimmerPlaceholder
import app.ui.EmptyEditorChoiceIcon
import app.ui.KompasImage
import theme.LocalAppColors
import theme.LocalAppTypography
import headline2.HeadlineItem
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO

/**
 * The modifier passed in is applied first, so the caller can add padding or other modifiers around
 * the fixed size. The card size, the click handler and the clip are then chained after it, in that
 * order.
 */
@Composable
fun EditorChoiceArticleContainer(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    item: HeadlineItem.EditorChoiceItem.EditorChoiceEntry?,
    isActive: Boolean = false,
    onClick: ((HeadlineDTO.Article) -> Unit)? = null
) = Box(
    modifier = modifier
        .size(296.dp, 360.dp)
        .then(if (isLoading || item == null || onClick == null) Modifier else Modifier.clickable(
            onClick = { onClick.invoke(toArticle(item)) },
        ))
        .clip(RoundedCornerShape(8.dp)),
) {
    // The branches are checked top to bottom, so isLoading wins over the entry: a loading card
    // shows the shimmer even when item is not null.
    when {
        // matchParentSize takes the Box's size, so the shimmer covers the whole 296 by 360 dp
        // card.
        isLoading -> Spacer(modifier = Modifier.matchParentSize().shimmerPlaceholder(true))
        // In this function isActive is used only in this branch. It does not change the loaded
        // card or the shimmer.
        item == null -> EditorChoiceEmptyState(isActive = isActive)
        else -> {
            // The Box's children are drawn in the order they are written: image, then gradient,
            // then text. The gradient therefore darkens the image, and the text sits on top of
            // both. The URL comes from a null-safe chain, so a missing thumbnails or sizes gives a
            // null url.
            KompasImage(
                modifier = Modifier.fillMaxSize(),
                url = item.thumbnails?.sizes?.preferredUrl
            )
            // Gradient overlay from transparent to black over the image
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0.7f to Color.Transparent,
                            0.9f to Color.Black,
                            1f to Color.Black,
                        )
                    )
            )
            // The column is pinned to the bottom start, so the title sits over the dark part of
            // the gradient. The gradient stays transparent down to 0.7 of the height, which is 252
            // dp of 360. It fades to black by 0.9, which is 324 dp, and stays black to the bottom
            // edge.
            Column(
                modifier = Modifier.align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp))
            ) {
                // The label gets no data from the entry, only the primary main colour as its
                // background. Its content is therefore the same for every item.
                ArticleLabel(
                    labelText = emptyList(),
                    text = "",
                    modifier = Modifier.background(LocalAppColors.current.primary.main)
                )
                // This spacer puts a 4 dp gap between the label and the title.
                Spacer(modifier = Modifier.height(4.dp))
                // A null title is drawn as an empty string. A long title is cut at three lines and
                // ends with an ellipsis.
                Text(
                    text = item.title.orEmpty(),
                    style = LocalAppTypography.current.title,
                    color = LocalAppColors.current.neutral.main,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
}

/**
 * Fills whatever space its parent gives it. Inside EditorChoiceArticleContainer, that space is the
 * card's fixed 296 by 360 dp box.
 */
@Composable
fun EditorChoiceEmptyState(modifier: Modifier = Modifier, isActive: Boolean = false) {
    // The neutral subtle colour fills the whole area, and contentAlignment centres the icon both
    // across and down.
    Box(
        modifier = modifier.fillMaxSize().background(LocalAppColors.current.neutral.subtle),
        contentAlignment = Alignment.Center
    ) {
        // The icon is fixed at 40 dp whatever the size of the area. isActive is passed through
        // unchanged, so the caller decides which version of the icon is shown.
        EmptyEditorChoiceIcon(modifier = Modifier.size(40.dp), isActive = isActive)
    }
}

/**
 * The arguments are positional, so any change to the order of the Article constructor's parameters
 * would silently move values into other fields. A Thumbnails object is always built, even when
 * item.thumbnails is null; in that case all its sizes and the photographer name are null. Each
 * size is copied only when the entry has it. original is always null.
 */
fun toArticle(item: HeadlineItem.EditorChoiceItem.EditorChoiceEntry): HeadlineDTO.Article {
    // Only permalink, type, title and thumbnails are carried over; every other field stays null or empty.
    return HeadlineDTO.Article(
        null,
        false,
        null,
        emptyList(),
        null,
        null,
        null,
        emptyList(),
        null,
        item.permalink,
        null,
        item.type,
        null,
        null,
        null,
        item.title,
        null,
        null,
        emptyList(),
        HeadlineDTO.Thumbnails(
            meta = HeadlineDTO.Thumbnails.Meta(
                photographerName = item.thumbnails?.meta?.photographerName
            ),
            sizes = HeadlineDTO.Thumbnails.Sizes(
                large = item.thumbnails?.sizes?.large?.let { large ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = large.mimeType,
                        permalink = large.permalink,
                        width = large.width,
                        height = large.height,
                        url = large.url,
                    )
                },
                medium = item.thumbnails?.sizes?.medium?.let { medium ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = medium.mimeType,
                        permalink = medium.permalink,
                        width = medium.width,
                        height = medium.height,
                        url = medium.url,
                    )
                },
                mediumLarge = item.thumbnails?.sizes?.mediumLarge?.let { mediumLarge ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = mediumLarge.mimeType,
                        permalink = mediumLarge.permalink,
                        width = mediumLarge.width,
                        height = mediumLarge.height,
                        url = mediumLarge.url,
                    )
                },
                original = null,
                postThumbnail = item.thumbnails?.sizes?.postThumbnail?.let { post ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = post.mimeType,
                        permalink = post.permalink,
                        width = post.width,
                        height = post.height,
                        url = post.url,
                    )
                },
                thumbnail = item.thumbnails?.sizes?.thumbnail?.let { thumbnail ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = thumbnail.mimeType,
                        permalink = thumbnail.permalink,
                        width = thumbnail.width,
                        height = thumbnail.height,
                        url = thumbnail.url,
                    )
                },
                thumbnailMedium = item.thumbnails?.sizes?.thumbnailMedium?.let { medium ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = medium.mimeType,
                        permalink = medium.permalink,
                        width = medium.width,
                        height = medium.height,
                        url = medium.url,
                    )
                },
                thumbnailSquareMedium = item.thumbnails?.sizes?.thumbnailSquareMedium?.let { medium ->
                    HeadlineDTO.Thumbnails.Sizes.ImageSize(
                        mimeType = medium.mimeType,
                        permalink = medium.permalink,
                        width = medium.width,
                        height = medium.height,
                        url = medium.url,
                    )
                },
            )
        ),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        emptyList(),
    )
}
