package app.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/** How many columns a shimmer grid has. */
sealed class ShimmerColumns {
    data class Fixed(val count: Int) : ShimmerColumns()
}

/**
 * A loading placeholder: [itemCount] copies of [itemContent] laid out row by row in the given
 * columns, [spacing] apart. It does not scroll, so it can sit inside a lazy list.
 */
@Composable
fun ShimmerGrid(
    columns: ShimmerColumns,
    itemCount: Int,
    modifier: Modifier = Modifier,
    spacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    itemContent: @Composable () -> Unit,
) {
    val count = when (columns) {
        is ShimmerColumns.Fixed -> columns.count.coerceAtLeast(1)
    }
    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        (0 until itemCount).chunked(count).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                row.forEach { _ -> Box(Modifier.weight(1f)) { itemContent() } }
                repeat(count - row.size) { Box(Modifier.weight(1f)) }
            }
        }
    }
}

/** The placeholder of one e-paper card: a cover in the card's proportions and two text lines. */
@Composable
fun EpaperCardShimmer(modifier: Modifier = Modifier) {
    val base = LocalAppColors.current.shimmerBase
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(
            Modifier.fillMaxWidth().aspectRatio(0.7f).clip(RoundedCornerShape(8.dp)).background(base)
        )
        Box(Modifier.fillMaxWidth(0.8f).height(12.dp).background(base))
        Box(Modifier.fillMaxWidth(0.5f).height(12.dp).background(base))
    }
}
