/*
 * Sets a paragraph's leading margins. The first lineCount lines get firstLineMargin and later
 * lines get restLineMargin, which gives a hanging indent when the first margin is the smaller one.
 * Nothing is painted in the margin.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class HangingIndentSpan(
    private val firstLineMargin: Int,
    private val restLineMargin: Int,
    private val lineCount: Int
) : LeadingMarginSpan.LeadingMarginSpan2 {

    override fun getLeadingMargin(first: Boolean): Int {
        return if (first) firstLineMargin else restLineMargin
    }

    override fun getLeadingMarginLineCount(): Int = lineCount

    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
    }
}
