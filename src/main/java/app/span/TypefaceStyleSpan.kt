/*
 * Switches text to another typeface family while keeping the bold and italic of the paint's
 * current typeface. It applies this both when measuring and when drawing, so measured widths match
 * what is painted.
 */
package app.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceStyleSpan(private val newTypeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        applyStyle(textPaint)
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyStyle(textPaint)
    }

    fun applyStyle(paint: TextPaint) {
        // A paint with no typeface counts as normal. The two flags are then mapped back to a
        // single style constant, so bold italic stays bold italic on the new family.
        val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
        val wantBold = (oldStyle == Typeface.BOLD) || (oldStyle == Typeface.BOLD_ITALIC)
        val wantItalic = (oldStyle == Typeface.ITALIC) || (oldStyle == Typeface.BOLD_ITALIC)

        val fakeStyle = when {
            wantBold && wantItalic -> Typeface.BOLD_ITALIC
            wantBold -> Typeface.BOLD
            wantItalic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }

        paint.typeface = Typeface.create(newTypeface, fakeStyle)
    }
}
