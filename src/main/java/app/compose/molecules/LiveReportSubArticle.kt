/*
 * Renders a tappable row pairing a title with a small rounded thumbnail, optionally preceded by a
 * divider. When showDivider is true, the divider and the row are two sibling children of the
 * caller's layout, which decides how they stack.
 */
package app.compose.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.ArticleDivider
import app.ui.TextHeadlineMedium

@Composable
fun LiveReportSubArticle(modifier: Modifier = Modifier, thumbnailUrl: String, title: String, showDivider: Boolean = false, dividerStart: Dp = 16.dp, action: () -> Unit = {}) {
    if(showDivider) ArticleDivider(Modifier.padding(horizontal = dividerStart))
    // clickable comes before the padding, so the whole padded area responds to taps, not just the
    // content.
    Row(modifier = modifier
        .clickable { action() }
        .padding(horizontal = dividerStart)
        .padding(top = 20.dp, bottom = 20.dp)
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title whatever width remains after the fixed 80dp thumbnail and the
        // 15dp gap.
        TextHeadlineMedium(text = title, modifier = Modifier.weight(1f), maxLines = 3)
        HeadlinesImageThumbnailSmall(modifier = Modifier.size(80.dp).clip(RoundedCornerShape(8.dp)), tag = thumbnailUrl, false)
    }
}
