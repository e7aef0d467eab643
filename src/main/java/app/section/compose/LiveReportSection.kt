/*
 * Renders a live-report post followed by rows for related articles, both wired to a
 * SectionListener. Post entries are converted to ListItemData for the content block and, when
 * clicked or shared, rebuilt into summary articles holding only link and title. Related list
 * entries become articles carrying slug, permalink, title and thumbnails. The whole block is
 * skipped when the post has no title.
 */
package app.section.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.editorchoice.LiveReportContent
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.SectionListener
import headline2.HeadlineItem
import app.compose.molecules.LiveReportSubArticle
import model.ArticleDetail.LiveReport.Entry.ListItemData

@Composable
fun LiveReportSection(
    item: HeadlineItem.RepolaItem,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String,
) {
    // Nothing is rendered unless the post has a non-empty title.
    if (!item.post?.title.isNullOrEmpty()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // A missing thumbnail or title falls back to an empty string, and a null entry list
            // falls back to an empty one; limitItem is passed as 2.
            LiveReportContent(
                imageUrl = item.post?.thumbnail ?: "",
                title = item.post?.title ?: "",
                moreButtonText = stringResource(R.string.see_more_live_report),
                items = item.post?.items?.map { it.toListItem() } ?: emptyList(),
                limitItem = 2,
                horizontalPadding = 16.dp,
                onUrlClick = { notifyArticleClick(listener, it) },
                onShareClick = { notifyArticleSectionClick(listener, sectionName, it) }
            ) {
                // A null lists value renders no rows; each row reports its entry to
                // onSectionItemBound when its action fires.
                item.lists?.forEachIndexed { index, entry ->
                    // Positions reported to the listener are 1-based
                    val position = index + 1
                    LiveReportSubArticle(
                        modifier = Modifier,
                        thumbnailUrl = entry.thumbnails?.sizes?.preferredUrl ?: "",
                        title = entry.title ?: "",
                        action = {
                            listener.onSectionItemBound(
                                data = entry.toArticle(),
                                sectionName = sectionName,
                                position = position
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * A click reports only the selected entry, without section name or position.
 */
private fun notifyArticleClick(
    listener: SectionListener<HeadlineDTO.Article>,
    it: ListItemData,
) {
    listener.onItemSelected(it.buildSummaryArticle())
}

/**
 * Share always reports position 1, whichever entry was shared.
 */
private fun notifyArticleSectionClick(
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String,
    it: ListItemData,
) {
    listener.onSectionItemBound(
        data = it.buildSummaryArticle(),
        sectionName = sectionName,
        position = 1
    )
}

private fun HeadlineItem.RepolaItem.ListItem.toArticle() = this.buildArticle()

/**
 * Missing thumbnails are replaced by a default-constructed Thumbnails instance rather than null.
 */
private fun HeadlineItem.RepolaItem.ListItem.buildArticle() = HeadlineDTO.Article(
    name = this.slug,
    permalink = this.permalink,
    title = this.title,
    thumbnails = this.thumbnails ?: HeadlineDTO.Thumbnails(),
)

/**
 * Only the link and title are carried over, so post entries reach the listener without
 * thumbnails.
 */
private fun ListItemData.buildSummaryArticle() =
    HeadlineDTO.Article(
        permalink = this.url,
        title = this.title
    )

/**
 * A null permalink or title becomes an empty string, formattedTime is passed as the time, and
 * readTime is always empty.
 */
private fun HeadlineItem.RepolaItem.RepolaPost.PostItem.toListItem() =
    ListItemData(url = permalink ?: "", title = title ?: "", time = formattedTime, readTime = "")
