package helper

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View

/** Spans for the subscription screen's texts: a tappable link part and a bold coloured part. */
object SubscriptionTextHelper {
    /** [fullText] with its [linkText] part in [linkColor], underlined and calling [onClick] when tapped. */
    fun buildLinkText(fullText: String, linkText: String, linkColor: Int, onClick: () -> Unit): SpannableString {
        val spannable = SpannableString(fullText)
        val start = fullText.indexOf(linkText)
        if (start < 0) return spannable
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = true
            }
        }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** [fullText] with its [boldText] part bold and in [color]. */
    fun buildBoldText(fullText: String, boldText: String, color: Int): SpannableString {
        val spannable = SpannableString(fullText)
        val start = fullText.indexOf(boldText)
        if (start < 0) return spannable
        val end = start + boldText.length
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
