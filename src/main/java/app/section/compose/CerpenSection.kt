package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.getDimens
import article.EditorsChoiceReviewItem
import theme.LocalAppColors
import common.SectionTitle
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import androidx.compose.material3.MaterialTheme
import app.ui.theme.dimens
import listener.ArticleClickListener
import model.SectionData

/**
 * Draws the fixed "Cerpen" section: a title with a see-all action, then one text-only item for
 * each article.
 */
@Composable
fun CerpenSection(
    modifier: Modifier = Modifier,
    data: SectionData.Cerpen,
    showDivider: Boolean,
    listener: ArticleClickListener<HeadlineDTO.Article>,
    sectionName: String
) {
    val dimens = MaterialTheme.dimens
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surface.background)
    ) {
        Column(
            modifier = Modifier.padding(vertical = dimens.verticalPadding)
        ) {
            // The see-all action passes data.link with sectionName, not the displayed title.
            SectionTitle(
                title = "Cerpen",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimens.spacing),
                onSeeAll = { listener.onSectionClick(data.link, sectionName) }
            )
            Spacer(
                modifier = modifier.height(dimens.spacing)
            )
            // Draws no items when articles is null. Positions are 1-based, so the first item drawn
            // reports 1. Video and image are off for every item.
            data.articles?.let { it.take(1) }?.forEachIndexed { index, article ->
                EditorsChoiceReviewItem(
                    modifier = Modifier,
                    data = article,
                    onItemClick = listener,
                    sectionName = sectionName,
                    isVideoEnable = false,
                    isShowImage = false,
                    showDivider = showDivider,
                    position = index + 1
                )
            }
        }
    }
}
