package app.text

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/**
 * Highlights a phrase of a subscription-list row: bold, or in a colour. The phrase is marked where
 * the text holds it, and is added after the text when it does not.
 */
object SectionTextFormatter {
    fun format(text: String, phrase: String): SpannableString =
        highlight(text, phrase, StyleSpan(Typeface.BOLD))

    fun formatColored(text: String, phrase: String, color: Int): SpannableString =
        highlight(text, phrase, ForegroundColorSpan(color))

    private fun highlight(text: String, phrase: String, span: Any): SpannableString {
        val found = text.indexOf(phrase, ignoreCase = true)
        val full = if (found >= 0) text else "$text $phrase"
        val start = if (found >= 0) found else text.length + 1
        return SpannableString(full).apply {
            setSpan(span, start, start + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
