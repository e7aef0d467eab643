/*
 * Composable that lays out a photo section. It shows a header, then the first article as the
 * primary large card, a divider, and the remaining articles as medium cards in a horizontally
 * scrolling row. Below the row is a "see more" button that passes the section slug to the
 * listener. Positions run continuously, 1 for the first card and 2, 3 and so on for the rest, and
 * every card shares the same listener and sectionName.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.molecules.SectionHeader
import app.compose.molecules.TextButton
import app.editorchoice.DefaultImageArticleContainer
import app.editorchoice.MediumImageArticleContainer
import theme.LocalAppColors
import app.ui.theme.dimens
import headline2.HeadlineItem
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.SectionListener

@Composable
fun PhotoSection(
    modifier: Modifier = Modifier,
    listener: SectionListener<HeadlineDTO.Article>,
    item: HeadlineItem.PhotoItem,
    sectionName: String,
) {
    // A null article list is treated as empty. firstOrNull then yields null for the primary card,
    // and drop(1) yields an empty row.
    val articles = item.articles ?: emptyList()

    val defaultArticles = articles.firstOrNull()

    // For three articles the row gets the second and third, at positions 2 and 3.
    val mediumArticle = articles.drop(1)

    val spacing = MaterialTheme.dimens.spacing

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background.primary)
            .padding(vertical = MaterialTheme.dimens.verticalPadding)
    ) {
        // A null title shows as "-".
        SectionHeader(
            title = item.title ?: "-",
            modifier = Modifier.padding(horizontal = spacing)
        )

        Spacer(Modifier.height(MaterialTheme.dimens.spacing))

        DefaultImageArticleContainer(
            article = defaultArticles,
            listener = listener,
            isPrimaryContent = true,
            showCategory = true,
            sectionName = sectionName,
            position = 1
        )

        Spacer(Modifier.height(MaterialTheme.dimens.spacing))

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = spacing),
            thickness = 1.dp,
            color = LocalAppColors.current.stroke.tertiary
        )

        Spacer(Modifier.height(MaterialTheme.dimens.spacing))

        // horizontalScroll comes before padding, so the horizontal padding belongs to the scrolled
        // content and moves with it. The row's height is tied to its children's minimum intrinsic
        // height.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = MaterialTheme.dimens.spacing),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.spacing)
        ) {
            mediumArticle.forEachIndexed { index, article ->
                MediumImageArticleContainer(
                    isLoading = false,
                    item = article,
                    listener = listener,
                    contentType = article.contentType,
                    showCategory = true,
                    showPublishedDate = true,
                    sectionName = sectionName,
                    index = index + 2
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // With a null title this reads "Lihat  lainnya" with two spaces.
        val seeMore = "Lihat ${item.title ?: ""} lainnya"

        TextButton(
            text = seeMore,
            color = LocalAppColors.current.brand.secondary,
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = { listener.onSectionDataSelected(item.slug ?: "", sectionName) }
        )
    }
}
