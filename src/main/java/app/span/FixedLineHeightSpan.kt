/*
 * Raises a line to at least a fixed pixel height by growing its font ascent and descent equally.
 * Lines that are already that tall are left unchanged.
 */
package app.span

import android.graphics.Paint
import android.text.style.LineHeightSpan

class FixedLineHeightSpan(private val lineHeight: Int) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        v: Int,
        fm: Paint.FontMetricsInt?
    ) {
        if (fm != null) {
            val currentHeight = fm.descent - fm.ascent
            val diff = lineHeight - currentHeight

            // This only grows a line. For lineHeight 40 with ascent -28 and descent 8, diff is 4
            // and spread is 2, giving ascent -30 and descent 10. An odd diff loses one pixel.
            if (diff > 0) {
                val spread = diff / 2
                fm.descent += spread
                fm.ascent -= spread
            }
        }
    }
}
