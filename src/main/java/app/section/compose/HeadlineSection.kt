/*
 * Renders one headline article as a card whose container depends on the item's layout type: SMALL
 * uses the compact sub-article container, and every other value uses the image-led one. Both
 * branches paint the theme's primary surface behind the card, hide the section name, and pass the
 * listener, section name and position through unchanged.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.editorchoice.DefaultImageArticleContainer
import app.editorchoice.SubArticleContainer
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.ItemListener
import headline2.HeadlineItem
import theme.LocalAppColors

@Composable
fun HeadlineSection(
    modifier: Modifier = Modifier,
    item: HeadlineItem.ArticleItem? = null,
    listener: ItemListener<HeadlineDTO.Article>,
    sectionName: String,
    position: Int,
) {
    // A null item or a null article emits nothing, leaving an empty slot.
    item?.article?.let { article ->
        when (item.layoutType) {
            HeadlineItem.ArticleItem.HeadlineArticleSize.SMALL -> {
                // Only this branch adds 16dp padding on every side and lays the card out
                // horizontally.
                SubArticleContainer(
                    modifier = modifier
                        .background(LocalAppColors.current.surface.primary)
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    article = article,
                    listener = listener,
                    showSectionName = false,
                    verticalLayout = false,
                    paddingEnabled = true,
                    sectionName = sectionName,
                    position = position
                )
            }

            else -> {
                // Here the description is also hidden and no padding is added.
                DefaultImageArticleContainer(
                    modifier = modifier.background(LocalAppColors.current.surface.primary),
                    article = article,
                    listener = listener,
                    showSectionName = false,
                    showDescription = false,
                    sectionName = sectionName,
                    position = position
                )
            }
        }
    }
}
