/*
 * Builds a spannable from the text, finds the link words in it, and lays a clickable span with the
 * given colour and underline (plus a bold span when asked) over that range. It then sets the
 * result on the TextView with link movement so taps reach the span.
 */
package ui

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/** A text whose link words open something when tapped. */
object HyperlinkHelper {

    /** Shows [text] with [linkText] (added at the end when the text lacks it) as a link. */
    fun TextView.setHyperlink(
        text: String?,
        linkText: String,
        isBold: Boolean,
        isUnderline: Boolean,
        linkColor: Int,
        onClick: View.OnClickListener
    ) {
        val base = text.orEmpty()
        // When the text lacks the link, it is appended after a space, and trim drops that space
        // for empty text: null text with "Masuk" gives just "Masuk".
        val full = if (base.contains(linkText)) base else "$base $linkText".trim()
        // lastIndexOf means that when the link words occur more than once, only the last
        // occurrence becomes the link.
        val start = full.lastIndexOf(linkText)
        val end = start + linkText.length
        val spannable = SpannableString(full)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = isUnderline
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isBold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = spannable
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
