/*
 * Renders the investigative-report section as one vertical stack: a clickable header, a fixed
 * description paragraph, and a horizontally scrolling row of article cards. A header click goes to
 * listener.onSectionClick with the item's slug and the given section name. Each card gets the same
 * listener and section name, so its own interactions report back through the caller. Each card's
 * position is its list index plus one.
 */
package app.section.compose

import headline2.HeadlineItem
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
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import app.ui.TextBodyLarge as textBodyLarge
import theme.LocalAppColors
import app.ui.theme.dimens
import app.editorchoice.DefaultImageArticleContainer
import app.compose.molecules.SectionHeader
import listener.SectionListener

/**
 * The caller's modifier is applied only to the outer column, and every child starts from a fresh
 * Modifier.
 */
@Composable
fun InvestigateSection(
    modifier: Modifier = Modifier,
    data: HeadlineItem.InvestigasiItem,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String
) {
    // The LightDivider padding is applied above and below the whole block, outside the header and
    // the card row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = LocalAppColors.current.background.primary)
            .padding(vertical = MaterialTheme.dimens.LightDivider)
    ) {
        // The title is a fixed string, while the click target comes from the data item's slug.
        SectionHeader(
            title = "Investigasi",
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.BasePadding),
            onClick = {
                listener.onSectionClick(actionName = data.slug, section = sectionName)
            }
        )
        Spacer(
            modifier = Modifier.height(MaterialTheme.dimens.BasePadding)
        )
        // The description is fixed text and does not depend on data.
        textBodyLarge(
            text = "Laporan jurnalistik investigatif eksklusif, mengungkap fakta dan menyajikan informasi yang belum terungkap ke publik.",
            modifier = Modifier
                .padding(horizontal = MaterialTheme.dimens.BasePadding)
        )
        Spacer(
            modifier = Modifier.height(MaterialTheme.dimens.LightDivider)
        )
        // The row's height is set from its children's minimum intrinsic heights, which lets
        // children that fill the height line up evenly. The padding comes after horizontalScroll,
        // so it insets the content and scrolls with it instead of staying fixed at the edges.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = MaterialTheme.dimens.BasePadding),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.BasePadding)
        ) {
            // When articles is null, the row renders with no cards. A list with three items gives
            // positions 1, 2 and 3.
            data.articles?.forEachIndexed { index, item ->
                DefaultImageArticleContainer(
                    isPrimaryContent = false,
                    article = item,
                    listener = listener,
                    mediaType = item.contentType,
                    sectionName = sectionName,
                    position = index + 1
                )
            }
        }
    }
}
