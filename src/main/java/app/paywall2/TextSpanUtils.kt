package app.paywall2

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

object TextSpanUtils {
    fun TextView.setBoldText(fullText: String, boldText: String, ignoreCase: Boolean) {
        val text = SpannableString(fullText)

        // Only the first match is bolded, from start to start + boldText.length; if boldText is
        // absent, the plain text is set without a span.
        val start = fullText.indexOf(boldText, ignoreCase = ignoreCase)
        if (start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        this.text = text
    }

    fun TextView.linkify(vararg links: Pair<String, View.OnClickListener>) {
        val spannable = SpannableString(this.text)

        // Each link is searched after the previous one, so repeated phrases get consecutive matches
        var current = -1
        // Pairs must be passed in the order their phrases appear in the text, because each search
        // begins one character after the previous match. For example, "Terms and Terms" matches at
        // 0 and then at 10.
        links.forEach { link ->
            val start = this.text.toString().indexOf(link.first, current + 1)
            if (start < 0) return@forEach
            current = start
            spannable.setSpan(
                LinkClickableSpan(link),
                start,
                current + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // LinkMovementMethod passes touches on to ClickableSpan; without it the links would not
        // respond.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Helper function to set clickable text. `fullText` is a format string whose last placeholder is replaced
     * with `clickablePhrase`, after the optional `varArg1` and `varArg2`.
     */
    fun TextView.setClickablePhrase(
        fullText: String?, // full string to put into text view
        varArg1: String? = null, // optional first String placeholder to replace
        varArg2: String? = null, // optional second String placeholder to replace
        clickablePhrase: String?, // phrase to make clickable within `fullText` string
        shouldBoldPhrase: Boolean?, // Whether to set the text for the clickable phrase to bold
        shouldUnderlinePhrase: Boolean = true, // Whether to underline the clickable phrase. Defaults to true
        phraseColor: Int? = null, // Color for phrase to be set to. Leave null to keep default color
        startIndex: Int = 0, // Start index of search within the `fullText` string
        clickCallback: View.OnClickListener? // listener describing action to take when the phrase is clicked
    ) {

        // If any required argument is null, the view's current text is left unchanged.
        if (fullText == null || clickablePhrase == null || shouldBoldPhrase == null || clickCallback == null) {
            return
        }

        // Which non-null optional args are present decides the argument count; clickablePhrase
        // always fills the last placeholder.
        val textInViewClickable = if (varArg1 == null && varArg2 == null) {
            String.format(fullText, clickablePhrase)
        } else if (varArg1 != null && varArg2 == null) {
            String.format(fullText, varArg1, clickablePhrase)
        } else {
            String.format(fullText, varArg1, varArg2, clickablePhrase)
        }

        val textViewSpannable = SpannableString(textInViewClickable)
        // The search runs on the formatted text, so startIndex counts positions after
        // substitution. A non-zero value skips an earlier copy of the phrase.
        val startPosition: Int = textInViewClickable.indexOf(clickablePhrase, startIndex)
        if (startPosition != -1) {
            // This hides the highlight drawn behind a tapped span and keeps taps from starting a
            // text selection.
            this.highlightColor = Color.TRANSPARENT
            this.setTextIsSelectable(false)
            if (shouldBoldPhrase) {
                textViewSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startPosition,
                    startPosition + clickablePhrase.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            this.movementMethod = LinkMovementMethod.getInstance()
            textViewSpannable.setSpan(
                StyledClickableSpan(
                    clickCallback,
                    shouldUnderlinePhrase,
                    phraseColor
                ),
                startPosition,
                startPosition + clickablePhrase.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The formatted text is set even when the phrase is not found, and then it has no spans.
        this.text = textViewSpannable
    }

    fun TextView.setTextColorRes(
        color: Int,
    ) {
        // color is a colour resource id, resolved against this view's context.
        this.setTextColor(ContextCompat.getColor(this.context, color))
    }
}
