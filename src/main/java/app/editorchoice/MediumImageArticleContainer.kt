/*
 * Renders one article card in a 320dp-wide column: a thumbnail, a headline, then a toolbar pinned
 * to the bottom. While isLoading is true, shimmer boxes replace the thumbnail and the title, and
 * isLoading is also passed to the toolbar. Taps on the card and on the toolbar actions go to the
 * ItemListener with the article. The card tap also passes sectionName and index as the position.
 */
package app.editorchoice

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import app.ui.TextHeadlineMedium
import app.ui.TextHeadlineSmall
import app.ui.theme.dimens
import app.compose.molecules.ArticleToolbar
import app.compose.molecules.HeadlinesImageThumbnail
import app.compose.molecules.shimmerPlaceholder
import app.content.ContentType
import listener.ItemListener

@Composable
fun MediumImageArticleContainer(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isLargeTitle: Boolean = false,
    item: HeadlineDTO.Article,
    listener: ItemListener<HeadlineDTO.Article>,
    contentType: ContentType = ContentType.DEFAULT,
    showPublishedDate: Boolean = true,
    showCategory: Boolean = true,
    isFreemium: Boolean = false,
    sectionName: String,
    index: Int,
) {
    // Each label is cast to String, so a label of any other type throws ClassCastException when
    // the card is composed.
    val labels = item.labels.map { it as String }

    // The width is fixed at 320dp and the height fills the parent. The weighted spacer below
    // relies on that fixed height to push the toolbar to the bottom.
    Column(
        modifier = modifier
            .width(320.dp)
            .fillMaxHeight()
            .clickable {
                listener.onSectionItemBound(
                    data = item,
                    sectionName = sectionName,
                    position = index
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The placeholder is 320 by 180dp with 8dp corners, so the card keeps its size while the
        // thumbnail is loading.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .width(320.dp)
                    .height(180.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerPlaceholder()
            )
        } else {
            // The play icon shows only when contentType is IMAGE. A null source gives an empty
            // tag, and a null imageCounter gives a photo count of 0.
            HeadlinesImageThumbnail(
                imageUrl = item.thumbnails.sizes.preferredUrl,
                labels = labels,
                tag = item.source ?: "",
                showPlayIcon = contentType == ContentType.IMAGE,
                photoCount = item.imageCounter ?: 0,
            )
        }

        Spacer(Modifier.height(MaterialTheme.dimens.spacingSmall))

        // Two 18dp bars, the second at 70% width, take the place of the title while it loads.
        if (isLoading) {
            Box(Modifier
                .fillMaxWidth()
                .height(18.dp)
                .clip(RoundedCornerShape(4.dp))
                .shimmerPlaceholder())
            Spacer(Modifier.height(4.dp))
            Box(Modifier
                .fillMaxWidth(0.7f)
                .height(18.dp)
                .clip(RoundedCornerShape(4.dp))
                .shimmerPlaceholder())
        } else {
            // A large title may wrap to 3 lines and a small one to 2. A null title is shown as
            // "-".
            if (isLargeTitle) {
                TextHeadlineMedium(
                    text = item.title ?: "-",
                    maxLines = 3,
                )
            } else {
                TextHeadlineSmall(
                    text = item.title ?: "-",
                    maxLines = 2,
                )
            }
        }

        // This fixed gap still separates the title from the toolbar when the weighted spacer has
        // no room left and shrinks to zero.
        Spacer(Modifier.height(MaterialTheme.dimens.spacingSmall))
        // Pushes the toolbar to the bottom of the container
        Spacer(Modifier.weight(1f))

        // With showCategory false the category is null. With no categories it is "" instead. The
        // date is null when showPublishedDate is false. The fourth action is passed only when the
        // article has a non-null bookmark, and is null otherwise.
        ArticleToolbar(modifier = Modifier.fillMaxWidth(),
            category = if (showCategory) item.sanitizedCategories.firstOrNull()?.displayName ?: "" else null,
            date = item.publishedDate.takeIf { showPublishedDate },
            onThirdAction = { listener.onItemLoaded(data = item) },
            onFirstAction = { listener.onItemSelected(data = item) },
            onSecondAction = { listener.onItemViewed(data = item) },
            onFourthAction = (if (item.bookmark != null) ({ listener.onItemRemoved(data = item) }) else null),
            isLoading = isLoading
        )
    }
}
