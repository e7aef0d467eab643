/*
 * Draws a video section: a titled header, a horizontally scrolling row of vertical video cards,
 * then a see-more button. The header and the button both report data.slug with sectionName to the
 * same listener, and each card gets that listener too.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.molecules.SectionHeader
import app.compose.molecules.TextButton
import app.editorchoice.SubArticleContainer
import headline2.HeadlineItem
import theme.LocalAppColors
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import androidx.compose.material3.MaterialTheme
import app.ui.theme.dimens
import listener.SectionListener

@Composable
fun VideoSection(
    modifier: Modifier = Modifier,
    data: HeadlineItem.VideoItem,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String
) {
    // Vertical padding sits inside the background, so the padded strip is painted too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surface.background)
            .padding(vertical = MaterialTheme.dimens.verticalPadding)
    ) {
        // The title falls back to "Video" only when data.title is null. CerpenSection instead
        // always shows a fixed title.
        SectionHeader(
            title = data.title ?: "Video",
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.spacing),
            onClick = { listener.onSectionClick(data.slug, sectionName) }
        )
        Spacer(
            modifier = Modifier.height(MaterialTheme.dimens.spacing)
        )
        // IntrinsicSize.Min makes the row as tall as the tallest card's minimum height. The
        // padding comes after horizontalScroll, so it scrolls with the cards instead of staying
        // fixed.
        Row(
            modifier = Modifier
                .height(
                    IntrinsicSize.Min
                )
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = MaterialTheme.dimens.spacing),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.spacing)
        ) {
            // No cards are drawn when articles is null, and positions are 1-based. Each card is
            // 240 dp wide, so three cards take 720 dp plus two gaps of dimens.spacing.
            data.articles?.forEachIndexed { index, article ->
                SubArticleContainer(
                    modifier = Modifier.width(240.dp),
                    isHorizontal = false,
                    article = article,
                    isVideo = true,
                    sectionName = sectionName,
                    listener = listener,
                    position = index + 1
                )
            }
        }

        // This gap is a fixed 24 dp, not a value taken from dimens.
        Spacer(modifier = Modifier.height(24.dp))

        // The label uses sectionName, so "Video" gives "Lihat Video lainnya". This button calls
        // onSeeMoreClick, while the title calls onSectionClick. Both pass data.slug.
        TextButton(
            text = "Lihat $sectionName lainnya",
            color = LocalAppColors.current.brand.primary,
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.spacing),
            onClick = {
                listener.onSeeMoreClick(data.slug, sectionName)
            }
        )
    }
}
