/*
 * Draws a fixed skeleton of an article detail page as one full-width column of rounded blocks,
 * each filled with the same brush, so one animated brush moves across every block together. From
 * top to bottom it shows a short bar, three tall lines, a long line, a row of two short bars, a
 * 220dp block, three lines, and then five groups of five lines. sectionSpacing separates the
 * groups, lineSpacing separates lines inside them, and cornerRadius rounds the larger blocks. The
 * small bars keep a fixed 4dp corner.
 */
package article.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Skeleton placeholder of an article detail page, every block painted with [brush].
 */
@Composable
fun DetailArticleShimmer(
    brush: Brush,
    sectionSpacing: Dp = 22.dp,
    lineSpacing: Dp = 10.dp,
    cornerRadius: Dp = 4.dp,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .width(100.dp)
                .height(14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush)
        )
        // The gap is lineSpacing plus 5dp, which is 15dp with the defaults.
        Spacer(Modifier.height(5.dp + lineSpacing))
        for (i in 0 until 3) {
            // The three lines take 100%, 98% and 50% of the width, so the last one stops at half
            // width.
            val fraction = when (i) {
                0 -> 1f
                1 -> 0.98f
                else -> 0.5f
            }
            // The top padding comes before the clip and the background, so it stays empty. Only
            // the second and third lines get it, which makes the block 3*20 + 2*12 = 84dp tall.
            Box(
                Modifier
                    .padding(top = if (i > 0) 12.dp else 0.dp)
                    .fillMaxWidth(fraction)
                    .height(20.dp)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(brush)
            )
        }
        Spacer(Modifier.height(sectionSpacing))
        Box(
            Modifier
                .fillMaxWidth(0.8f)
                .height(14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(brush)
        )
        Spacer(Modifier.height(lineSpacing))
        // spacedBy puts 8dp between the two bars, so the row is 100 + 8 + 60 = 168dp wide.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                Modifier
                    .width(100.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(brush)
            )
            Box(
                Modifier
                    .width(60.dp)
                    .height(14.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(brush)
            )
        }
        Spacer(Modifier.height(sectionSpacing))
        // The 5dp bottom padding sits outside the painted area, so the gap below this block is 5dp
        // + lineSpacing, which is 15dp with the defaults.
        Box(
            Modifier
                .padding(bottom = 5.dp)
                .fillMaxWidth()
                .height(220.dp)
                .clip(RoundedCornerShape(cornerRadius))
                .background(brush)
        )
        Spacer(Modifier.height(lineSpacing))
        for (i in 0 until 3) {
            // The widths are 0.95, 0.95 and 0.7 of the row.
            val fraction = if (i == 0 || i == 1) 0.95f else 0.7f
            Box(
                Modifier
                    .padding(top = if (i > 0) lineSpacing else 0.dp)
                    .fillMaxWidth(fraction)
                    .fillMaxWidth()
                    .height(14.dp)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(brush)
            )
        }
        // Each of the five groups starts with sectionSpacing. Each line adds lineSpacing below
        // itself, so a group is 5*16 + 5*10 = 130dp with the defaults, and that count includes the
        // gap after the last line.
        repeat(5) {
            Spacer(Modifier.height(sectionSpacing))
            for (line in 0 until 5) {
                // Only the fifth line of a group is shortened, to 40% of the width.
                val fraction = if (line == 4) 0.4f else 1f
                Box(
                    Modifier
                        .padding(bottom = lineSpacing)
                        .fillMaxWidth(fraction)
                        .height(16.dp)
                        .clip(RoundedCornerShape(cornerRadius))
                        .background(brush)
                )
            }
        }
    }
}
