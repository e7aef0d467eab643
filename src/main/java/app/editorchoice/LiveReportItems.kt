/*
 * Shows a live report block whose entry list starts cut to a prefix and grows to the full list
 * once the more button is tapped. The expanded flag is local remembered state. The caller has no
 * parameter that collapses the list again, and passing a new items list keeps the flag as it is.
 * Each entry row forwards taps and long presses to the caller with the tapped item, and the
 * caller's extra content is laid out last in the same column.
 */
package app.editorchoice

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import model.ArticleDetail.LiveReport.Entry.ListItemData
import theme.LocalAppColors

/**
 * A live report block: cover image and title, then the first [limitItem] entries (a tap opens the
 * entry's url, a long press shares it); the more button shows the rest. [content] follows below.
 */
@Composable
fun LiveReportContent(
    imageUrl: String,
    title: String,
    moreButtonText: String,
    items: List<ListItemData>,
    limitItem: Int,
    horizontalPadding: Dp,
    onShareClick: (ListItemData) -> Unit,
    onUrlClick: (ListItemData) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val colors = LocalAppColors.current
    // Remembered with no keys, so it survives recomposition and changes to items. Once set to
    // true, nothing here sets it back to false.
    var expanded by remember { mutableStateOf(false) }
    // coerceAtLeast(0) is needed because take throws IllegalArgumentException for a negative
    // count, so a negative limitItem shows no entries until expanded. Example: 5 items with
    // limitItem 3 shows 3 entries; limitItem 7 shows all 5.
    val shown = if (expanded) items else items.take(limitItem.coerceAtLeast(0))
    Column(modifier = modifier.fillMaxWidth()) {
        // The width fills the column and aspectRatio fixes the height at width × 9 / 16. Crop
        // fills that box and cuts off whatever part of the image does not fit.
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        )
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            color = colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 8.dp),
        )
        // The whole padded row is the touch target. A tap calls onUrlClick and a long press calls
        // onShareClick, each with this row's item.
        shown.forEach { item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(onLongClick = { onShareClick(item) }) { onUrlClick(item) }
                    .padding(horizontal = horizontalPadding, vertical = 6.dp),
            ) {
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Row {
                    Text(text = "${item.time} · ${item.readTime}", style = MaterialTheme.typography.labelSmall)
                }
                // The divider comes from each item's own withDivider flag. The last shown entry
                // gets one too if its flag is set.
                if (item.withDivider) HorizontalDivider(modifier = Modifier.padding(top = 6.dp))
            }
        }
        // The button shows only while the prefix hides entries. Example: 5 items with limit 3
        // shows it; after a tap, shown equals items, 5 < 5 is false, and it disappears for good.
        if (shown.size < items.size) {
            TextButton(
                onClick = { expanded = true },
                modifier = Modifier.padding(horizontal = horizontalPadding),
            ) {
                Text(text = moreButtonText)
            }
        }
        // The caller's content is placed after the more button, inside the same full-width column.
        content()
    }
}
