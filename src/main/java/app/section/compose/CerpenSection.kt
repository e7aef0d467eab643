package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.molecules.SectionHeader
import app.editorchoice.SubArticleContainer
import headline2.HeadlineItem
import theme.LocalAppColors
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import androidx.compose.material3.MaterialTheme
import app.ui.theme.dimens
import listener.SectionListener

/**
 * Draws the fixed "Cerpen" section: a title with a see-all action, then one compact item for
 * each article.
 */
@Composable
fun CerpenSection(
    modifier: Modifier = Modifier,
    data: HeadlineItem.StoryItem,
    showDivider: Boolean,
    listener: SectionListener<HeadlineDTO.Article>,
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
            // The see-all action passes data.slug with sectionName, not the displayed title.
            SectionHeader(
                title = "Cerpen",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimens.spacing),
                onClick = { listener.onSectionClick(data.slug, sectionName) }
            )
            Spacer(
                modifier = Modifier.height(dimens.spacing)
            )
            // Draws no items when articles is null. Positions are 1-based, so the first item drawn
            // reports 1. Video is off for every item.
            data.articles?.forEachIndexed { index, article ->
                SubArticleContainer(
                    modifier = Modifier.padding(horizontal = dimens.spacing),
                    article = article,
                    listener = listener,
                    sectionName = sectionName,
                    isVideo = false,
                    isEditorChoice = true,
                    showDivider = showDivider,
                    position = index + 1
                )
            }
        }
    }
}
