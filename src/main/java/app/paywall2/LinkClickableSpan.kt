/*
 * Draws a phrase in the view's link color, underlined, and forwards each click on it to the pair's
 * listener.
 */
package app.paywall2

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class LinkClickableSpan(private val link: Pair<String, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(view: View) {
        // Assumes the span sits in a TextView with Spannable text, or the cast throws.
        val widget = view as TextView
        // Collapses the selection to a caret at offset 0 before redrawing.
        Selection.setSelection(
            widget.text as Spannable,
            0,
        )
        view.invalidate()
        link.second.onClick(view)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textPaint.linkColor
        textPaint.isUnderlineText = true
    }
}
