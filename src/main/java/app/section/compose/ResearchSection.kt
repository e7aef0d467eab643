/*
 * Lays out a research section with a clickable header, a horizontally scrolling row of article
 * cards from HeadlineItem.RisetItem, and a see-more button. Header and button clicks go to the
 * SectionListener with data.slug and sectionName. Each card gets the same listener and section
 * name, so card clicks can be reported with their position.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.editorchoice.MediumImageArticleContainer
import theme.LocalAppColors
import headline2.HeadlineItem
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.SectionListener
import app.ui.theme.dimens
import app.compose.molecules.SectionHeader
import app.compose.molecules.TextButton

@Composable
fun ResearchSection(
    modifier: Modifier = Modifier,
    title: String = "Riset Litbang",
    data: HeadlineItem.RisetItem,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background.primary)
            .padding(vertical = MaterialTheme.dimens.large)
    ) {
        SectionHeader(
            title,
            Modifier.padding(horizontal = MaterialTheme.dimens.medium),
            {
                // Tapping the header reports the section slug together with the section name
                // supplied by the caller.
                listener.onSectionTitleClick(data.slug, sectionName)
            }
        )

        Spacer(Modifier.height(MaterialTheme.dimens.medium))

        // IntrinsicSize.Min sizes the row to its children's minimum intrinsic height, so cards
        // that fill the height line up; horizontalScroll lets the row grow past the screen width.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = MaterialTheme.dimens.medium),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.medium)
        ) {
            // A null article list leaves the row empty; index + 1 passes one-based positions, so
            // the first card gets 1.
            data.articles?.forEachIndexed { index, article ->
                MediumImageArticleContainer(
                    isLoading = false,
                    item = article,
                    listener = listener,
                    contentType = article.contentType,
                    sectionName = sectionName,
                    index = index + 1
                )
            }
        }

        Spacer(Modifier.height(MaterialTheme.dimens.large))

        // The button text is fixed and does not follow the title parameter.
        TextButton(
            "Lihat Riset Litbang lainnya",
            true,
            LocalAppColors.current.brand.primary,
            Modifier.padding(horizontal = MaterialTheme.dimens.medium)
        ) {
            // The see-more button and the header title both open data.slug with the same section
            // name.
            listener.onSeeMoreClick(data.slug, sectionName)
        }
    }
}
