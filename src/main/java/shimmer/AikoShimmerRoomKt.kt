/*
 * Draws a fixed loading placeholder for a room screen: a column of rounded blocks in one colour
 * over the theme background, with the shimmer modifier applied to the whole column. The column
 * scrolls vertically only when scrollEnabled is set. Its scroll state feeds a PageIndexCollector,
 * which hands each new vertical offset, in pixels, to onPageChanged. The number and size of blocks
 * are hard-coded and do not depend on any data.
 */
package shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import app.ui3.shimmer

@Composable
fun AikoShimmerRoom(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    horizontalPadding: Dp = 16.dp,
    cornerRadius: Dp = 5.dp,
    scrollEnabled: Boolean = false,
    color: Color = LocalAppColors.current.placeholder.primary,
    onPageChanged: (Int) -> Unit = {}
) {
    // The state is created even when scrolling is off, so the collector still runs; with no scroll
    // modifier attached, its value stays 0 and the caller sees only that first 0.
    val scrollState = rememberScrollState()
    // Reports every change of the vertical scroll offset to the caller
    LaunchedEffect(scrollState) {
        // snapshotFlow emits the current offset at once, then only when it differs from the last
        // value, so onPageChanged receives pixel offsets rather than page numbers, with no
        // repeats.
        snapshotFlow { scrollState.value }.collect(PageIndexCollector(onPageChanged))
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background.primary)
    ) {
        // The shimmer goes on the column rather than on each block, so all placeholders share one
        // effect; enabled is passed through and durationMillis is 500.
        val shimmerModifier = Modifier
            .shimmer(enabled, 0.6f, durationMillis = 500)
            .fillMaxSize()
        // verticalScroll comes before the padding, so the 20dp vertical padding sits inside the
        // scrolling content.
        Column(
            modifier = (if (scrollEnabled) shimmerModifier.verticalScroll(scrollState) else shimmerModifier)
                .padding(vertical = 20.dp)
        ) {
            // The outer box holds the 20dp gap below; the inner box takes 80% of that width at the
            // end edge. For example, on a 360dp screen with 16dp padding it spans 0.8 × 328 =
            // 262.4dp.
            Box(
                Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = 20.dp)
                    .fillMaxWidth()
            ) {
                // End-aligned bubble placeholder
                Box(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxWidth(0.8f)
                        .height(80.dp)
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(color)
                )
            }
            var titleIndex = 0
            while (titleIndex < 5) {
                var titleModifier = Modifier.padding(horizontal = horizontalPadding)
                // Only bars after the first get top padding, so five 24dp bars stack to 5 × 24 + 4
                // × 10 = 160dp.
                if (titleIndex > 0) {
                    titleModifier = titleModifier.padding(top = 10.dp)
                }
                // Padding comes before clip and background, so the gaps stay transparent and only
                // the bar is coloured and rounded.
                Box(
                    titleModifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(color)
                )
                titleIndex++
            }
            Box(
                Modifier
                    .padding(top = 20.dp, bottom = 10.dp)
                    .padding(horizontal = horizontalPadding)
                    .width(120.dp)
                    .height(24.dp)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(color)
            )
            // horizontalScroll comes before the padding, so the side insets scroll with the cards.
            // Three 300dp cards with two 12dp gaps need 924dp, and the row scrolls sideways when
            // it is narrower than that.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                var listIndex = 0
                while (listIndex < 3) {
                    Box(
                        Modifier
                            .width(300.dp)
                            .height(90.dp)
                            .clip(RoundedCornerShape(cornerRadius))
                            .background(color)
                    )
                    listIndex++
                }
            }
            // Four 22dp squares with three 10dp gaps take 118dp from the start edge; this row does
            // not scroll.
            Row(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                var itemIndex = 0
                while (itemIndex < 4) {
                    Box(
                        Modifier
                            .size(22.dp)
                            .clip(RoundedCornerShape(cornerRadius))
                            .background(color)
                    )
                    itemIndex++
                }
            }
            Box(
                Modifier
                    .padding(top = 22.dp, bottom = 12.dp)
                    .padding(horizontal = horizontalPadding)
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(color)
            )
            // Uses the same spacing rule as the title bars: three 18dp lines, 10dp apart, 74dp in
            // total.
            var lineIndex = 0
            while (lineIndex < 3) {
                var lineModifier = Modifier.padding(horizontal = horizontalPadding)
                if (lineIndex > 0) {
                    lineModifier = lineModifier.padding(top = 10.dp)
                }
                Box(
                    lineModifier
                        .fillMaxWidth()
                        .height(18.dp)
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(color)
                )
                lineIndex++
            }
        }
    }
}
