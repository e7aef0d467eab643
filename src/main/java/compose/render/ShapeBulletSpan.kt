/*
 * Leading-margin span that draws a Compose Shape as a paragraph bullet, bulletWidthPx by
 * bulletHeightPx and followed by a gap. It reserves only the margin the text indent does not
 * already cover, and draws the bullet just left of the margin edge with the DrawUtilsKt helpers.
 */
package compose.render

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs
import kotlin.math.roundToInt

class ShapeBulletSpan(
    private val shape: Shape,
    private val bulletWidthPx: Float,
    private val bulletHeightPx: Float,
    gapWidthPx: Float,
    private val brush: Brush?,
    private val alpha: Float,
    private val drawStyle: DrawStyle,
    private val density: Density,
    textIndentPx: Float
): LeadingMarginSpan {

    private val bulletAreaPx = (bulletWidthPx + gapWidthPx).roundToInt()
    /**
     * E.g. width 10, gap 6 and indent 20 give 20 - 16 = 4, so no margin is added; indent 8 gives
     * -8 and an 8 px margin.
     */
    private val leadingMarginPx: Int = (textIndentPx).roundToInt() - bulletAreaPx

    override fun getLeadingMargin(first: Boolean): Int {
        // Only the part of the bullet area not covered by the text indent needs extra margin
        return if (leadingMarginPx >= 0) 0 else abs(leadingMarginPx)
    }

    override fun drawLeadingMargin(
        canvas: Canvas?, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int,
        bottom: Int, text: CharSequence?, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        if (canvas != null) {
            // x 24 with a 16 px bullet area gives 8; smaller x clamps to 0.
            val bulletX = (x - bulletAreaPx).coerceAtLeast(0)
            val bulletSize = Size(bulletWidthPx, bulletHeightPx)
            // Only the line where the span begins gets a bullet, so wrapped lines stay bare; text
            // must be a Spanned.
            if ((text as Spanned).getSpanStart(this) == start && p != null) {
                // The paint is shared with the text, so its style is put back afterwards;
                // withBrush restores colour, shader and alpha itself.
                val prevStyle = p.style
                p.applyDrawStyle(drawStyle)
                p.withBrush(brush, alpha, bulletSize) {
                    val outline: Outline = shape.createOutline(
                        bulletSize,
                        if (dir > 0) LayoutDirection.Ltr else LayoutDirection.Rtl,
                        density
                    )
                    outline.drawOutline(
                        canvas,
                        p,
                        bulletX.toFloat(),
                        (top + bottom) / 2f,
                        dir
                    )
                }
                p.style = prevStyle
            }
        }
    }
}
