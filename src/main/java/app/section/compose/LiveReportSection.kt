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

@Composable
fun LiveReportSection(
    item: HeadlineItem.RepolaItem,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String,
) {
    // Nothing is rendered unless the header has both a non-empty title and a non-empty name. The
    // title is only checked here; the name is what gets shown.
    if (!item.header?.title.isNullOrEmpty() && !item.header?.name.isNullOrEmpty()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            LiveReportContent(
                title = item.header?.name ?: "",
                description = item.header?.description ?: "",
                seeMoreText = stringResource(R.string.see_more_live_report),
                entries = item.header?.entries ?: emptyList(),
                maxLines = 2,
                horizontalPadding = 16.dp,
                onEntryClick = { notifyArticleClick(listener, it) },
                onEntrySectionClick = { notifyArticleSectionClick(listener, sectionName, it) }
            ) {
                // A null entry list still renders the header content, just with no sub-articles.
                item.entries?.forEachIndexed { index, entry ->
                    // Positions reported to the listener are 1-based
                    val position = index + 1
                    // Sub-article clicks are reported through onSectionItemBound, not
                    // onItemSelected, using the entry's 1-based position.
                    LiveReportSubArticle(
                        modifier = Modifier,
                        imageUrl = entry.thumbnails?.landscape?.url ?: "",
                        title = entry.title ?: "",
                        showThumbnail = true,
                        onClick = {
                            listener.onSectionItemBound(
                                item = entry.toArticle(),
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

private fun notifyArticleClick(
    listener: SectionListener<HeadlineDTO.Article>,
    it: HeadlineItem.RepolaItem.RepolaHeader.RepolaEntry,
) {
    listener.onItemSelected(it.buildSummaryArticle())
}

/**
 * Section clicks on a header entry always report position 1, whichever entry was tapped.
 */
private fun notifyArticleSectionClick(
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String,
    it: HeadlineItem.RepolaItem.RepolaHeader.RepolaEntry,
) {
    listener.onSectionItemBound(
        item = it.buildSummaryArticle(),
        sectionName = sectionName,
        position = 1
    )
}

private fun HeadlineItem.RepolaItem.RepolaArticle.toArticle() = this.buildArticle()

/**
 * A null thumbnails value becomes an empty Thumbnails, so the article never carries null
 * thumbnails.
 */
private fun HeadlineItem.RepolaItem.RepolaArticle.buildArticle() = HeadlineDTO.Article(
    clientName = this.name,
    title = this.title,
    thumbnails = this.thumbnails ?: HeadlineDTO.Thumbnails(),
)

/**
 * Only the name and title are carried over, so header entries reach the listener without
 * thumbnails.
 */
private fun HeadlineItem.RepolaItem.RepolaHeader.RepolaEntry.buildSummaryArticle() =
    HeadlineDTO.Article(
        clientName = this.name,
        title = this.title
    )
