/*
 * Wraps content in a Box and draws a small bold label in the style's colour over it. The label is
 * drawn only when isDevFlagOff() returns true and the style's text is not empty; otherwise only
 * the content shows.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.isDevFlagOff

/** Draws content and, on developer builds, the block's banner (its text on its colour) over it. */
@Composable
fun ItemContainer(
    style: BannerStyle,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp),
    contentAlignment: Alignment = Alignment.TopEnd,
    content: @Composable () -> Unit,
) = Box(modifier) {
    // Drawn first so the label, composed after it in the same Box, sits on top.
    content()
    if (isDevFlagOff() && style.text.isNotEmpty()) {
        // Placed at contentAlignment, by default the top end, with the shape rounding its two
        // start-side corners.
        Text(
            style.text,
            Modifier.align(contentAlignment).background(style.color, shape).padding(horizontal = 12.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
