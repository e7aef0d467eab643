/*
 * Draws a loading placeholder shaped like an epaper card: a bordered, rounded outer box holds a
 * column with a tall cover block, a title bar, a narrower centred subtitle bar and a small circle.
 * Every inner shape is painted with the same caller-supplied brush, so an animated brush makes
 * them all shimmer together.
 */
package epaper

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.LocalAppColors

/**
 * The default border colour is read from LocalAppColors at composition time, and borderAlpha
 * replaces that colour's own alpha through copy.
 */
@Composable
fun PlaceholderEpaperItem(
    brush: Brush,
    modifier: Modifier = Modifier,
    borderWidth: Dp = 1.dp,
    borderColor: Color = LocalAppColors.current.surface.value,
    borderAlpha: Float = 0.7f,
    cornerRadius: Dp = 8.dp
) {
    // One shape is shared by the border and the clip so the outline and the clipped content follow
    // the same corners.
    val shape = RoundedCornerShape(cornerRadius)

    // The border comes before the clip in the chain, so the outline is drawn in full while the
    // children are cut to the rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = borderWidth,
                color = borderColor.copy(alpha = borderAlpha),
                shape = shape
            )
            .clip(shape)
    ) {
        // Padding is applied before each width fill, so bars fill what is left. For a 160dp card,
        // the cover is 256dp tall (160 / 0.625), the title bar is 132dp wide and the subtitle bar
        // is 62dp wide (half of 124).
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Cover placeholder
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.625f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(brush)
            )

            // Title line placeholder
            Box(
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 0.dp)
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .height(12.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(brush)
            )

            // Shorter subtitle line placeholder
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 18.dp)
                    .padding(top = 10.dp)
                    .fillMaxWidth(0.5f)
                    .height(10.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(brush)
            )

            // Round action placeholder
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp, bottom = 8.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(brush)
            )
        }
    }
}
