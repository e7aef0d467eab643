package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DashedVerticalLine(
    modifier : Modifier = Modifier,
    color: Color = Color.Gray,
    dashLength: Dp = 10.dp,
    gapLength: Dp = 5.dp,
    strokeWidth: Dp = 2.dp,
) {
    val density = LocalDensity.current // For dp-to-px conversion
    Canvas(modifier = modifier) {
        val dashPx = with(density) { dashLength.toPx() }
        val gapPx = with(density) { gapLength.toPx() }

        var y = 0f
        // dashLength plus gapLength must be positive, or y never advances and the loop does not
        // end.
        while (y < size.height) {
            drawLine(
                color = color,
                start = Offset(size.width / 2, y),
                end = Offset(size.width / 2, minOf(y + dashPx, size.height)),
                strokeWidth = with(density) { strokeWidth.toPx() },
            )
            // The dash-and-gap step starts at the top edge. With a 35px height, 10px dashes and
            // 5px gaps, dashes start at 0, 15 and 30, and the last one is cut short to end at
            // 35, the bottom.
            y += dashPx + gapPx
        }
    }
}
