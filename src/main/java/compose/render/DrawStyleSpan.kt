/*
 * Text span that makes spanned text draw filled or outlined according to a Compose DrawStyle, by
 * rewriting the TextPaint before each draw. It changes only how glyphs are painted, not text
 * metrics, and a null paint is ignored.
 */
package compose.render

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(private val drawStyle: DrawStyle): CharacterStyle(),
    UpdateAppearance {
    override fun updateDrawState(textPaint: TextPaint?) {
        if (textPaint == null) return
        when (drawStyle) {
            Fill -> textPaint.style = Paint.Style.FILL
            is Stroke -> {
                // A Stroke copies width, miter, join, cap and path effect; a null path effect
                // clears any earlier one on the paint.
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = drawStyle.width
                textPaint.strokeMiter = drawStyle.miter
                textPaint.strokeJoin = drawStyle.join.toStrokeJoin()
                textPaint.strokeCap = drawStyle.cap.toStrokeCap()
                textPaint.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
