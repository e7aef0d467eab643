/*
 * Renders the brief section of a headline feed as one tappable block made of a divider, a
 * localized title and an image card for the item's first article. The same listener and section
 * name, with position 1, go both to the card and to onArticleClick, which a tap anywhere on the
 * block triggers.
 */
package app.section.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.ArticleDivider as SectionDivider
import app.compose.molecules.SectionHeader as SectionTitle
import app.editorchoice.DefaultImageArticleContainer
import app.ui.theme.dimens
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.ItemListener
import headline2.HeadlineItem
import theme.LocalAppTheme
import app.content.ContentType as ContainerType

@Composable
fun BriefSection(
    item: HeadlineItem.BriefItem,
    bgColor: Color? = LocalAppTheme.current.colors.background,
    listener: ItemListener<HeadlineDTO.Article>,
    sectionName: String,
) {
    // Nothing is drawn when the list is null or empty, so first() below cannot throw; with three
    // articles only the first is shown and the other two are ignored.
    if (item.articles.isNullOrEmpty())  return

    val article = item.articles.first()

    // The modifier is built step by step because the background is optional, and a null bgColor
    // adds no background at all.
    var containerModifier: Modifier = Modifier
    bgColor?.also {
        containerModifier = containerModifier.background(it)
    }
    // Order matters here: background and clickable are applied before padding, so both the color
    // and the tap area also cover the padded space.
    containerModifier = containerModifier
        .clickable {
            // Reports the tap with the same fixed position 1 that the card below receives.
            onArticleClick(listener, article, sectionName)
        }
        .padding(
            top = MaterialTheme.dimens.verticalMarginConnectionSection,
            bottom = MaterialTheme.dimens.verticalPadding
        )

    Column(modifier = containerModifier) {
        SectionDivider(Modifier.padding(horizontal = MaterialTheme.dimens.verticalPadding))
        Spacer(Modifier.height(8.dp))
        SectionTitle(
            stringResource(R.string.txt_kompas_brief),
            Modifier.padding(horizontal = MaterialTheme.dimens.verticalPadding)
        )
        Spacer(Modifier.height(10.dp))
        DefaultImageArticleContainer(
            article = article,
            mediaType = ContainerType.IMAGE,
            listener = listener,
            sectionName = sectionName,
            position = 1,
        )
    }
}

/**
 * Forwards a tap on the block to the listener as the article bound at position 1 of sectionName.
 * The position is constant because the section only ever shows one article.
 */
private fun onArticleClick(
    listener: ItemListener<HeadlineDTO.Article>,
    article: HeadlineDTO.Article,
    sectionName: String
) {
    listener.onSectionItemBound(article, sectionName, 1)
}
