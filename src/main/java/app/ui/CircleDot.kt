/*
 * Draws a filled dot on a canvas, optionally ringed by a stroke just outside it. Both circles
 * share one center, and the canvas leaves room for the ring on each side.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import theme.LocalAppColors

@Composable
fun CircleDot(
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    dotColor: Color = LocalAppColors.current.colorPrimary,
    strokeColor: Color = Color.Transparent,
    strokeWidth: Dp = 0.dp,
) {
    // The stroke surrounds the dot, so it adds its width on both sides.
    val canvasSize = if (strokeWidth > 0.dp) (2 * strokeWidth) + dotSize else dotSize

    Canvas(modifier.size(canvasSize)) {
        val dotSizePx = dotSize.toPx()
        val strokeWidthPx = strokeWidth.toPx()
        // The center is half the canvas side in pixels, e.g. an 8dp dot with a 2dp stroke gives a
        // 12dp canvas centered at 6dp.
        val centerPx = (2 * strokeWidthPx + dotSizePx) / 2f
        val center = Offset(centerPx, centerPx)
        val radius = dotSizePx / 2f

        drawCircle(
            color = dotColor,
            radius = radius,
            center = center,
        )

        // The ring is skipped when it would be invisible; adding half the stroke width to the
        // radius puts the whole stroke outside the dot.
        if (strokeWidthPx > 0f && strokeColor.alpha > 0f) {
            drawCircle(
                color = strokeColor,
                radius = (strokeWidthPx / 2f) + radius,
                center = center,
                style = Stroke(width = strokeWidthPx),
            )
        }
    }
}
