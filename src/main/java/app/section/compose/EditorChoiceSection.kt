/*
 * Renders a horizontally scrolling section: a titled header, a lazy row of at most eight article
 * cards from the given item, and a centred swipe hint with an arrow beneath. Tapping a card sends
 * the article handed back by the card to the listener, along with the section name and a one-based
 * position. The outer column sets the background and vertical padding. The header and the row each
 * set their own horizontal inset.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO

import app.ui.TextBodyMediumLoose
import app.ui.BaseKompasText

import theme.LocalAppColors

import theme.LocalAppTypography
import app.ui.theme.dimens

import app.compose.molecules.SectionHeader

import app.editorchoice.EditorChoiceArticleContainer

import headline2.HeadlineItem

import listener.ItemListener

@Composable
fun EditorChoiceSection(
    modifier: Modifier = Modifier,
    title: String = "Pilihan Redaksi",
    item: HeadlineItem.EditorChoiceItem,
    listener: ItemListener<HeadlineDTO.Article>,
    sectionName: String,
) {
    // No horizontal padding is set here, so the LazyRow spans the full width and its cards can
    // scroll to the screen edges.
    Column(
        modifier = modifier
            .background(color = LocalAppColors.current.surface.default)
            .fillMaxWidth()
            .padding(
                vertical = MaterialTheme.dimens.xxl,
            ),
    ) {
        SectionHeader(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.m),
            title = title,
        )

        Spacer(
            modifier = Modifier.height(MaterialTheme.dimens.m),
        )

        // contentPadding insets only the first and last card by dimens.m at rest, while scrolled
        // cards still pass under that margin.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimens.m),
            contentPadding = PaddingValues(horizontal = MaterialTheme.dimens.m),
        ) {
            // A null list gives an empty row, but the header and hint are still drawn. With eleven
            // items, take(8) keeps indices 0 through 7.
            val editorChoiceItems = item.items ?: listOf()
            // Only the first eight items are shown
            val editorChoiceArticles = editorChoiceItems.take(8)
            // The reported position is index + 1 within the shortened list, so the first card
            // reports 1 and the eighth reports 8.
            itemsIndexed(editorChoiceArticles) { index, article ->
                EditorChoiceArticleContainer(
                    modifier = Modifier.fillMaxWidth(),
                    item = article,
                    onClick = { mappedArticle ->
                        listener.onSectionItemBound(mappedArticle, sectionName, index + 1)
                    },
                )
            }
        }

        Spacer(
            modifier = Modifier.height(MaterialTheme.dimens.xxl),
        )

        // This hint row is drawn however many cards there are, even when the row is empty.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            TextBodyMediumLoose(
                text = "Geser untuk lihat lainnya ",
                modifier = Modifier.padding(end = 4.dp),
                color = LocalAppColors.current.text.caption,
                textAlign = TextAlign.Center,
            )
            // The 2.dp bottom padding lifts the arrow slightly relative to the hint text beside
            // it.
            BaseKompasText(
                text = "→",
                modifier = Modifier.padding(bottom = 2.dp),
                style = LocalAppTypography.current.iconLarge,
                maxLines = 1,
                color = LocalAppColors.current.text.caption,
            )
        }
    }
}
