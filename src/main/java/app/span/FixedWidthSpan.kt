/*
 * Replaces a text range with a slot of fixed pixel width and draws the original characters inside
 * it, either from the slot's left edge or centered.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class FixedWidthSpan(private val width: Int, private val alignLeft: Boolean) : ReplacementSpan() {
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int = width
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textWidth = paint.measureText(text, start, end)
        // With width 100 and text 60 wide, drawing starts at x + 20. Text wider than the slot
        // starts left of x.
        val drawX = if (alignLeft) x else x + (width - textWidth) / 2
        canvas.drawText(text, start, end, drawX, y.toFloat(), paint)
    }
}
