/*
 * Base for clickable spans that keep a Context so their text draws in the white_ffffff color with
 * no underline, replacing ClickableSpan's link styling; subclasses supply onClick.
 */
package app.text.expandable

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import id.kompas.app.R

abstract class ContextClickableSpan(val context: Context) : ClickableSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.apply {
            isUnderlineText = false
            color = ContextCompat.getColor(context, R.color.white_ffffff)
        }
    }
}
