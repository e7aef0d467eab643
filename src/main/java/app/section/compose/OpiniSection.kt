/*
 * Renders an opinion block made of a clickable header, up to four articles and a "see more"
 * button, and every tap in it is reported through the same SectionListener. The first article uses
 * the image-led container and the others use the compact container flagged as opinion. Each
 * article gets a 1-based position and the section name as its category. Header and button taps go
 * through the two top-level helpers below, which send the item's slug along with the section name.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.molecules.SectionHeader
import app.compose.molecules.TextButton
import app.editorchoice.DefaultImageArticleContainer
import app.editorchoice.SubArticleContainer
import app.ui.ArticleDivider
import theme.LocalAppColors
import app.ui.theme.dimens
import headline2.HeadlineItem
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import androidx.compose.material3.MaterialTheme
import listener.SectionListener

/**
 * The title is shown in the header and in the button label, but the listener always receives
 * sectionName. Passing null for backgroundColor leaves the outer column uncolored.
 */
@Composable
fun OpiniSection(
    modifier: Modifier = Modifier,
    title: String = "Opini",
    data: HeadlineItem.OpiniItem,
    listener: SectionListener<HeadlineDTO.Article>,
    backgroundColor: Color? = LocalAppColors.current.background.primary,
    sectionName: String
) {
    Column(
        modifier
            .fillMaxWidth()
            // Background is applied only when a color is given
            .let { if (backgroundColor != null) it.background(backgroundColor) else it }
            .padding(vertical = MaterialTheme.dimens.padding16)
    ) {
        SectionHeader(
            title = title,
            onClick = {
                onArticleClick(listener, data, sectionName)
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(MaterialTheme.dimens.padding12))

        Column(modifier = Modifier.fillMaxWidth()) {
            // If the article list is null, the safe calls skip the loop, so nothing appears
            // between the header and the button. A longer list is cut to its first four articles.
            val articleList = data.articles?.take(n = 4)
            // This is used to leave out the divider after the last article shown. For an empty
            // list it is -1, but then the loop never runs.
            val lastIndex = articleList?.lastIndex
            articleList?.onEachIndexed { index, article ->
                val position = index + 1
                // Index 0 gets the image layout and indexes 1 to 3 get the sub-article layout. The
                // position sent with an article is its index plus one, so the third article
                // reports position 3.
                when (index) {
                    0 -> {
                        DefaultImageArticleContainer(
                            modifier = Modifier
                                .background(LocalAppColors.current.background.primary),
                            article = article,
                            listener = listener,
                            category = sectionName,
                            position = position,
                            showDot = true,
                            showHorizontalPadding = true,
                            showVerticalPadding = true
                        )
                    }
                    else -> {
                        SubArticleContainer(
                            modifier = Modifier
                                .background(LocalAppColors.current.background.primary)
                                .padding(horizontal = MaterialTheme.dimens.padding12),
                            false,
                            article = article,
                            listener = listener,
                            showDot = true,
                            showHorizontalPadding = true,
                            showVerticalPadding = true,
                            isOpinion = true,
                            category = sectionName,
                            position = position
                        )
                    }
                }
                // Dividers appear only between articles. With three articles, indexes 0 and 1 are
                // followed by one, but index 2 equals lastIndex and is not.
                if (index != lastIndex)
                    ArticleDivider(
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // A custom title changes this label, but the click still sends sectionName rather than
        // title.
        TextButton(
            text = "Lihat $title lainnya",
            isPrimary = true,
            color = LocalAppColors.current.text.accent,
            modifier = Modifier
                .padding(horizontal = 16.dp),
            onClick = { onSeeAllClick(listener, data, sectionName) }
        )
    }
}

/**
 * Reports a see-more tap, using the item's slug as the section id and the section name as the
 * title.
 */
fun onSeeAllClick(
    listener: SectionListener<HeadlineDTO.Article>,
    data: HeadlineItem.OpiniItem,
    sectionName: String
) {
    listener.onSeeMoreClick(
        sectionId = data.slug,
        title = sectionName
    )
}

/**
 * Called by the header tap, this reports a section-title click with the slug as section id and
 * sectionName as section title.
 */
fun onArticleClick(
    listener: SectionListener<HeadlineDTO.Article>,
    data: HeadlineItem.OpiniItem,
    sectionName: String
) {
    listener.onSectionTitleClick(sectionId = data.slug, sectionTitle = sectionName)
}
