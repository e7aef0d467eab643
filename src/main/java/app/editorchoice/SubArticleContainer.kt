/*
 * Builds one article cell from whichever article argument is non-null, and routes taps and toolbar
 * actions to an optional ItemListener. The click handler, title, thumbnail and toolbar all read
 * the same resolved article. With no article, the cell cannot be clicked, shows "-" as its title
 * and has no third or fourth toolbar action. The layout depends only on verticalLayout and
 * isFeatured, while the padding flags change only the spacing.
 */
package app.editorchoice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.molecules.ArticleToolbar
import app.compose.molecules.HeadlinesImageThumbnail
import app.ui.ArticleDivider
import app.ui.TextHeadlineSmall
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import listener.ItemListener

/**
 * A compact article row of a home section: title beside a small thumbnail (or above it when
 * [verticalLayout]), then category, date and the share and bookmark buttons. The sections name the
 * article [article], [content] or [item], and the section [sectionName], [section], [sectionCorpo]
 * or [category]; the first one given is used. A tap reports the article with its section and
 * position.
 */
@Composable
fun SubArticleContainer(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    article: HeadlineDTO.Article? = null,
    listener: ItemListener<HeadlineDTO.Article>? = null,
    content: HeadlineDTO.Article? = null,
    item: HeadlineDTO.Article? = null,
    isFeatured: Boolean = false,
    isPremium: Boolean = false,
    isVideo: Boolean = false,
    isHorizontal: Boolean = true,
    verticalLayout: Boolean = !isHorizontal,
    isOpinion: Boolean = false,
    isEditorChoice: Boolean = false,
    isOverToday: Boolean = false,
    enableAdserver: Boolean = false,
    showSectionName: Boolean = true,
    showBookmark: Boolean = true,
    showShare: Boolean = true,
    showDivider: Boolean = false,
    showDot: Boolean = false,
    paddingEnabled: Boolean = false,
    showHorizontalPadding: Boolean = false,
    showVerticalPadding: Boolean = false,
    sectionName: String? = null,
    section: String? = null,
    sectionCorpo: String? = null,
    category: String? = null,
    position: Int = 0,
) {
    // If more than one article argument is set, article wins over content, and content wins over
    // item.
    val data = article ?: content ?: item
    // Falls back to an empty string, so the listener always receives a non-null section name.
    val name = sectionName ?: section ?: sectionCorpo ?: category ?: ""
    // Drawn before and outside the Column, so the divider is neither clickable nor affected by the
    // padding flags.
    if (showDivider) ArticleDivider()
    Column(
        modifier = modifier
            .clickable(enabled = !isLoading && data != null) {
                // Because clickable comes before padding in the chain, the padded area is part of
                // the touch target. The tap reports the resolved article with the resolved section
                // name and the caller's position.
                data?.let { listener?.onSectionItemBound(data = it, sectionName = name, position = position) }
            }
            .padding(
                horizontal = if (showHorizontalPadding) 16.dp else 0.dp,
                vertical = if (showVerticalPadding || paddingEnabled) 8.dp else 0.dp
            )
            .fillMaxWidth()
    ) {
        // Takes a Modifier so both layouts can reuse it with different sizing. The "• " prefix
        // appears only when showDot and isOpinion are both true, and a missing article shows "-".
        val title: @Composable (Modifier) -> Unit = {
            TextHeadlineSmall(text = (if (showDot && isOpinion) "• " else "") + (data?.title ?: "-"), modifier = it, maxLines = 3)
        }
        // The image url comes from the article's thumbnail sizes and may be null. The play icon
        // follows isVideo.
        val thumbnail: @Composable (Modifier) -> Unit = {
            HeadlinesImageThumbnail(
                modifier = it,
                cornerRadius = 8.dp,
                imageUrl = data?.thumbnails?.sizes?.preferredUrl,
                showPlayIcon = isVideo
            )
        }
        // Vertical or featured cells stack a full-width thumbnail, an 8dp gap, then a full-width
        // title.
        if (verticalLayout || isFeatured) {
            thumbnail(Modifier.fillMaxWidth())
            Spacer(Modifier.height(8.dp))
            title(Modifier.fillMaxWidth())
        } else {
            // The title takes whatever width the 80dp thumbnail and the 12dp gap leave. Example:
            // in a 360dp row the title gets 360 − 80 − 12 = 268dp.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                title(Modifier.weight(1f))
                thumbnail(Modifier.size(80.dp))
            }
        }
        Spacer(Modifier.height(8.dp))
        // category is null when showSectionName is false, and an empty string when the article has
        // no sanitized category. The third action calls onItemLoaded and the fourth onItemRemoved
        // on the listener. Each action is null when its flag (showShare or showBookmark) is off or
        // there is no article.
        ArticleToolbar(
            modifier = Modifier.fillMaxWidth(),
            category = if (showSectionName) data?.sanitizedCategories?.firstOrNull()?.displayName ?: "" else null,
            date = data?.publishedDate,
            isLoading = isLoading,
            onThirdAction = if (showShare && data != null) ({ listener?.onItemLoaded(data = data) }) else null,
            onFourthAction = if (showBookmark && data != null) ({ listener?.onItemRemoved(data = data) }) else null,
            isShimmering = isLoading
        )
    }
}
