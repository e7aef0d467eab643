/*
 * Renders a "hot topic" block: a themed header, up to five tappable topic rows from the supplied
 * data, and an optional Aiko call-to-action below them. HotTopicSection slices the entries and,
 * for each one, wraps the row's two-argument click callback so that the caller's callback also
 * receives a 1-based position. HotTopicItem turns null slug or title fields into empty strings
 * before displaying them or reporting them. HotTopicAiko has no container of its own, so it
 * depends on the caller's Column to stack its divider, caption and button vertically.
 */
package app.section.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import id.kompas.app.R
import headline2.HeadlineItem
import app.compose.molecules.HeadlinesImageThumbnailSmall
import app.compose.molecules.SectionHeader
import components.TrailingIcon as ChevronRightIcon
import app.ui.TextTitleMedium as baseKompasText
import theme.LocalKompasColors
import theme.LocalAppTheme as LocalKompasTheme
import app.ui.theme.dimens
import app.ui.theme.ptSansFontStyle
import app.ui.theme.hindFontStyle
import app.ui3.withSmtTagInfo as automationTag
import navigation.NavTags

/**
 * Hot Topic Section — [HeadlineItem.HotTopicData]
 *
 * UI Spec:
 * - Section header with [title]
 * - Vertical list of at most 5 entries: thumbnail + uppercase title + chevron
 * - Aiko entry below the list (if showAiko)
 */

@Composable
fun HotTopicSection(
    modifier: Modifier,
    data: HeadlineItem.HotTopicData,
    title: String = "Topik Hangat",
    showAiko: Boolean = true,
    onAikoClick: () -> Unit,
    onItemClick: (slug: String, title: String, position: Int) -> Unit = { _, _, _ -> }
) {
    // The background sits on the outer Column, so the surface colour also fills the padding that
    // the inner Column adds.
    Column(
        modifier = modifier.background(color = LocalKompasTheme.current.colors.surface)
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = MaterialTheme.dimens.paddingHorizontal,
                vertical = MaterialTheme.dimens.paddingVertical
            )
        ) {
            // Section header
            SectionHeader(
                title = title
            )

            // This gap uses the horizontal padding dimension, not the vertical one, to separate
            // the header from the first entry.
            Spacer(modifier = Modifier.height(MaterialTheme.dimens.paddingHorizontal))

            // Hot topic entries
            val items = data.items?.take(5)

            // position passed to onItemClick is 1-based
            items?.forEachIndexed { index, entry ->
                HotTopicItem(
                    item = entry,
                    modifier = Modifier,
                    onItemClick = { slug, titles ->
                        onItemClick(slug, titles, index + 1)
                    },
                )
                // This leaves out the gap after the fifth entry (index 4) only. With fewer than
                // five entries, the last one still gets a 12dp gap before the Aiko block.
                if (index != 4){
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }

            // Aiko entry
            HotTopicAiko(visible = showAiko, onClick = onAikoClick)
        }
    }
}

/**
 * Single hot topic item — thumbnail + uppercase title + chevron.
 */
@Composable
fun HotTopicItem(
    item: HeadlineItem.HotTopicData.HotTopicEntry,
    modifier: Modifier,
    onItemClick: (slug: String, title: String) -> Unit = { _, _ -> }
) {
    // Clipping comes before background and clickable, so both the fill and the press ripple keep
    // the 8dp rounded corners. The border is drawn with the same shape so that it matches.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(LocalKompasTheme.current.colors.surfaceVariant)
            .border(1.dp, LocalKompasTheme.current.colors.outline, RoundedCornerShape(8.dp))
            .clickable {
                // A missing slug or title is reported as an empty string, so the callback never
                // receives null.
                onItemClick(item.slug ?: "", item.title ?: "")
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Inside the fixed 56dp row, this produces a 56×56dp square thumbnail. The tag is null
        // when thumbnails or sizes are absent.
        HeadlinesImageThumbnailSmall(
            modifier = Modifier
                .fillMaxHeight()
                .width(56.dp),
            tag = item.thumbnails?.sizes?.preferredUrl,
        )

        // This Row takes the width left after the thumbnail. SpaceBetween pushes the chevron to
        // the right edge whatever the title's length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimens.paddingHorizontal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null title shows as an empty label, and any present title is shown uppercased.
            baseKompasText(
                text = (item.title ?: "").uppercase(),
                color = LocalKompasColors.current.primary,
            )

            // The tint comes from the theme's primary icon colour, so the chevron follows the
            // active theme.
            ChevronRightIcon(
                modifier = Modifier.size(23.dp),
                colorFilter = ColorFilter.tint(LocalKompasTheme.current.icons.primary)
            )
        }
    }
}

/**
 * The Aiko call-to-action: a divider, a caption from string resources, and a 40dp tappable button
 * with icon, label and chevron. When visible is false it emits nothing at all, so no empty space
 * is left either.
 */
@Composable
fun HotTopicAiko(
    visible: Boolean,
    onClick: () -> Unit = {}
) {
    // Returning early skips composing every child, including the divider.
    if (!visible) return

    HorizontalDivider(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 14.dp)
            .fillMaxWidth(),
        thickness = 1.dp,
        color = LocalKompasTheme.current.colors.outline
    )

    Text(
        text = stringResource(R.string.desc_aiko_headline),
        style = ptSansFontStyle(
            fontWeight = FontWeight.Normal,
            color = LocalKompasTheme.current.typography.headline,
            fontSize = 12.sp,
            lineHeight = 15.sp
        )
    )

    // A fixed 10dp gap separates the caption from the button.
    Spacer(modifier = Modifier.height(10.dp))

    // The automation tag comes first in the chain, so it marks the whole button, and the button's
    // height is fixed at 40dp.
    Row(
        modifier = Modifier
            .automationTag(NavTags.NavTag.ButtonHeadlineAiko)
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = LocalKompasTheme.current.colors.surface)
            .border(1.dp, LocalKompasTheme.current.colors.outline, RoundedCornerShape(8.dp))
            .clickable {
                // The click is forwarded unchanged. The default onClick does nothing.
                onClick()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is decorative, so it has no content description. Its padding makes it 14 + 24 +
        // 5 = 43dp wide and 2 + 24 + 2 = 28dp tall inside the 40dp row.
        Image(
            painter = painterResource(R.drawable.ic_aiko),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 2.dp)
                .padding(start = 14.dp, end = 5.dp)
                .size(24.dp)
        )

        // As in HotTopicItem, SpaceBetween keeps the label on the left and the chevron on the
        // right of the remaining width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MaterialTheme.dimens.paddingHorizontal),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label uses the theme's title colour with a 14sp size and line height.
            Text(
                text = stringResource(R.string.button_ai_kompas),
                style = hindFontStyle(
                    fontWeight = FontWeight.SemiBold,
                    color = LocalKompasTheme.current.typography.title,
                    fontSize = 14.sp,
                    lineHeight = 14.sp
                )
            )

            // This chevron matches the topic rows in size and tint, so the two kinds of row look
            // alike.
            ChevronRightIcon(
                modifier = Modifier.size(23.dp),
                colorFilter = ColorFilter.tint(LocalKompasTheme.current.icons.primary)
            )
        }
    }
}
