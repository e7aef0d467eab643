/*
 * Renders a live-report card from a list of posts: one lead post is shown large, with the shared
 * image, a live label, the card title and its own text, followed by up to maxItems other posts as
 * article rows, a "more" section and any extra content from the caller. The lead post is picked
 * first and the remaining rows are derived from it, so each later section depends on that choice.
 * Every click reports the matching post back through onItemClick or onItemLongClick. An empty list
 * renders nothing.
 */
package app.editorchoice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import app.compose.molecules.HeadlinesImageThumbnail
import app.compose.molecules.LabelLiveReport
import app.compose.molecules.LiveReportArticle
import app.compose.molecules.LiveReportMoreSection
import headline2.HeadlineItem
import components.baseText
import text.textHeadlineLarge
import theme.LocalAppTypography

@Composable
fun LiveReportContent(
    modifier: Modifier = Modifier,
    imageUrl: String,
    title: String,
    textMore: String,
    post: List<HeadlineItem.RepolaItem.Post.Item>,
    maxItems: Int = 2,
    verticalPadding: Dp = 16.dp,
    horizontalPadding: Dp = 16.dp,
    onItemClick: (HeadlineItem.RepolaItem.Post.Item) -> Unit = {},
    onItemLongClick: (HeadlineItem.RepolaItem.Post.Item) -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Returning here keeps post.first() below from throwing on an empty list; the caller's content
    // is skipped as well.
    if (post.isEmpty()) return

    // Lead entry: the first flagged item, otherwise the first one
    val highlight = post.find { it.isHighlight == true } ?: post.first()
    // Removal works by equality, so any post equal to the lead one is dropped too. take throws if
    // maxItems is negative. For example, with 5 posts where the third is flagged and maxItems is
    // 2, rest is the first and second posts.
    val rest = post.filter { it != highlight }.take(maxItems)

    Column(
        modifier = modifier
            .background(LocalAppColors.current.surface.primary),
    ) {
        // The image, title and lead text form a single clickable area that always reports the lead
        // post.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onItemClick(highlight) }
                .padding(top = 0.dp, bottom = 15.dp),
        ) {
            // The Box places the live label over the top-left corner of the image.
            Box(contentAlignment = Alignment.Center) {
                HeadlinesImageThumbnail(
                    modifier = Modifier.fillMaxWidth(),
                    url = imageUrl,
                )
                LabelLiveReport(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(10.dp),
                )
            }

            // This shows the card-level title parameter, not a title taken from any post.
            baseText(
                text = title,
                style = LocalAppTypography.current.body,
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(top = verticalPadding, bottom = 9.dp),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Start,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // A null description becomes empty text, but its padding stays in place.
            textHeadlineLarge(
                text = highlight.description ?: "",
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = 7.dp),
                textAlign = TextAlign.Start,
                maxLines = 2,
            )

            baseText(
                text = highlight.title ?: "",
                style = LocalAppTypography.current.body,
                modifier = Modifier.padding(horizontal = horizontalPadding),
                color = LocalAppColors.current.text.secondary,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Only the last row has no divider. With two rows, index 0 gets a divider and index 1 does
        // not.
        rest.forEachIndexed { index, item ->
            LiveReportArticle(
                modifier = Modifier,
                title = item.title ?: "",
                textMore = item.description ?: "",
                showDivider = index < rest.size - 1,
                horizontalPadding = horizontalPadding,
                onClick = { onItemClick(item) },
            )
        }

        // count is the full list size, so 5 posts give 5 even when only 3 are shown. Both
        // callbacks receive the lead post, not one of the rows.
        LiveReportMoreSection(
            modifier = Modifier.padding(top = 3.dp, bottom = verticalPadding),
            textMore = textMore,
            count = post.size,
            horizontalPadding = horizontalPadding,
            onFirstClick = { onItemClick(highlight) },
            onSecondClick = { onItemLongClick(highlight) },
        )

        // Extra caller content is drawn last, below the more section, inside the outer column.
        content()
    }
}
