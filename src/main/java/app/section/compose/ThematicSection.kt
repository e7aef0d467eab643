/*
 * Renders a thematic section: a header titled from the tag reference, then a column of up to three
 * articles. The first article uses the medium-image layout and the others use the compact
 * sub-article layout. A divider separates the articles, and a spacer follows the last one. The
 * header click and every article report through the shared listener with the section name, and
 * article positions are their list index plus one.
 */
package app.section.compose

import headline2.HeadlineItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import app.compose.molecules.SectionHeader
import app.ui.ArticleDivider
import theme.LocalAppColors
import app.ui.theme.dimens
import app.editorchoice.MediumImageArticleContainer
import app.editorchoice.SubArticleContainer
import listener.SectionListener
import java.util.Locale

@Composable
fun ThematicSection(
    modifier: Modifier = Modifier,
    data: HeadlineItem.ThematicItem,
    listener: SectionListener<HeadlineDTO.Article>,
    sectionName: String
) {
    // Unlike InvestigateSection, this column adds no fillMaxWidth or padding of its own, so width
    // and outer spacing come from the caller's modifier.
    Column(
        modifier = modifier
            .background(color = LocalAppColors.current.background.primary)
    ) {
        // A null tagRefer gives an empty title. Locale.ROOT keeps the uppercasing the same on
        // every device locale. A null permalink is passed through to onSectionClick unchanged. The
        // header height is fixed at 59dp.
        SectionHeader(
            title = data.data.tagRefer?.title.orEmpty().uppercase(Locale.ROOT).trim(),
            modifier = Modifier
                .height(height = 59.dp)
                .padding(horizontal = 16.dp),
            onClick = {
                listener.onSectionClick(actionName = data.data.tagRefer?.permalink, section = sectionName)
            },
            trailingContent = null
        )
        // indexLast comes from the same take(3) slice that is drawn, so it matches the last
        // rendered item. For example, five articles give lastIndex 2. A null or empty list gives
        // -1, and the loop then does not run.
        Column(modifier = Modifier.fillMaxWidth()) {
            // At most three articles are shown; the first one uses the larger layout
            val indexLast = data.data.lists?.take(3)?.lastIndex ?: -1
            data.data.lists?.take(3)?.forEachIndexed { index, item ->
                when (index) {
                    // The index argument is one-based here as well, so the medium card is reported
                    // as position 1.
                    0 -> MediumImageArticleContainer(
                        modifier = Modifier
                            .background(color = LocalAppColors.current.background.primary),
                        isLoading = false,
                        item = item,
                        listener = listener,
                        sectionName = sectionName,
                        index = index + 1
                    )
                    else -> SubArticleContainer(
                        modifier = Modifier
                            .background(color = LocalAppColors.current.background.primary)
                            .padding(
                                horizontal = MaterialTheme.dimens.BasePadding,
                            ),
                        isFeatured = false,
                        item = item,
                        listener = listener,
                        showBookmark = false,
                        showShare = false,
                        showDivider = false,
                        section = sectionName,
                        position = index + 1
                    )
                }
                // A divider follows every item except the last. With a single article, only the
                // spacer is drawn and no divider appears. With three articles, there are two
                // dividers and then the spacer.
                when (index) {
                    indexLast -> Spacer(
                        modifier = Modifier.height(MaterialTheme.dimens.LightDivider),
                    )
                    else -> ArticleDivider(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                }

            }
        }
    }
}
