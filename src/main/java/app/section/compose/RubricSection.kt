/*
 * Renders a rubric block from one section item. The header and the "more" button both report to
 * the SectionListener with the item's id and the passed sectionName. The item's first article goes
 * to the image container at position 1, and the rest become sub-article rows numbered from 2.
 * While isLoading is true, rows carry no article and act as placeholders. Their count is three,
 * capped by the sub-article list size when that list exists.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.molecules.SectionHeader
import app.compose.molecules.TextButton
import app.editorchoice.DefaultImageArticleContainer
import app.editorchoice.SubArticleContainer
import app.ui.theme.dimens
import headline2.HeadlineItem
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.SectionListener
import theme.LocalAppColors

/**
 * Rubric section: a header, the first article as the main article, the remaining articles as sub articles.
 *
 * - Wraps [DefaultImageArticleContainer] for the main article.
 * - Wraps [SubArticleContainer] for each sub article, each preceded by a divider.
 * - Shows a [TextButton] at the bottom to open the whole rubric.
 */
@androidx.compose.runtime.Composable
fun RubricContent(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    sectionItem: HeadlineItem.SectionItem?,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String
) {

    // This is null when sectionItem, its articles or the list contents are absent. In that case
    // the image container receives a null article.
    val primaryArticle = sectionItem?.articles?.firstOrNull()
    // This drops the primary article. A one-article list yields an empty list here, so no
    // sub-article rows are drawn.
    val subArticles = sectionItem?.articles?.drop(1)

    Column(
        modifier = modifier
            .background(LocalAppColors.current.background.primary)
            .padding(
                bottom = MaterialTheme.dimens.sectionSpacing
            )
    ) {
        // Section Header
        SectionHeader(
            title = sectionItem?.title ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
            onClick = {
                notifyRubricClicked(listener, sectionItem, sectionName)
            }
        )

        // Hero/Primary Article
        DefaultImageArticleContainer(
            modifier = Modifier
                .background(LocalAppColors.current.background.primary)
                .padding(
                    top = 16.dp
                ),
            isLoading = isLoading,
            article = primaryArticle,
            listener = listener,
            sectionName = sectionName,
            position = 1
        )

        // The count is 3 while loading, otherwise the sub-article count. The repeat below caps it
        // with subArticles?.size ?: 3. For example, loading with 1 sub article draws min(3, 1) = 1
        // placeholder, and not loading with a null item draws 0.
        val articleCount = when {
            isLoading -> 3
            subArticles != null -> subArticles.size
            else -> 0
        }

        // This uses the uncoerced count, so while loading it is added even when the capped repeat
        // draws nothing.
        if (articleCount > 0) {
            Spacer(modifier = Modifier.size(16.dp))
        }

        // Render using subArticles directly
        repeat((articleCount).coerceAtMost(subArticles?.size ?: 3)) { index ->
            val currentArticle = if (!isLoading && subArticles != null) {
                subArticles.getOrNull(index)
            } else null

            // The key is the article id, or "loading_" plus the index for placeholders and
            // articles without an id. This keeps row state tied to its article across
            // recompositions.
            key("${currentArticle?.id ?: "loading_$index"}") {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = LocalAppColors.current.border.divider
                )
                Spacer(modifier = Modifier.size(12.dp))
                // Positions continue after the primary article. Index 0 reports 1 + 0 + 1 = 2,
                // index 1 reports 3, and so on.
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
                    sectionCorpo = sectionName,
                    position = 1 + index + 1,
                )
                Spacer(modifier = Modifier.size(12.dp))
            }
        }

        // This extra gap before the button is only added when real sub articles were drawn, not
        // for placeholders.
        if (articleCount > 0 && !isLoading) {
            Spacer(modifier = Modifier.size(8.dp))
        }

        // The label embeds the section item's title, or nothing when sectionItem is null. The
        // button is shown in every state, including while loading.
        TextButton(
            text = "Lihat ${sectionItem?.title ?: ""} lainnya",
            color = LocalAppColors.current.text.action,
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = {
                notifyMoreClicked(listener, sectionItem, sectionName)
            },
        )

    }
}

private fun notifyRubricClicked(
    listener: SectionListener<HeadlineDTO.Article>,
    sectionItem: HeadlineItem.SectionItem?,
    sectionName: String
) {
    // sectionId may be null when sectionItem is null. The title sent is the sectionName parameter,
    // not sectionItem.title.
    listener.onSectionTitleClick(
        sectionId = sectionItem?.id,
        sectionTitle = sectionName
    )
}

private fun notifyMoreClicked(
    listener: SectionListener<HeadlineDTO.Article>,
    sectionItem: HeadlineItem.SectionItem?,
    sectionName: String
) {
    // The "more" button reports through onSeeMoreClick, with the same id and section name as the
    // header.
    listener.onSeeMoreClick(
        sectionId = sectionItem?.id,
        title = sectionName,
    )
}
