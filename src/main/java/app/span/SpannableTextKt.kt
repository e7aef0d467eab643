/*
 * Extension helpers that edit a SpannableStringBuilder in place. They cut text to a limit with a
 * clickable "more" link, send URL clicks to a callback, add blank spacing, trim trailing spaces
 * and style leading characters. ellipsizeWithMore calls truncateTo and then trimTrailingSpaces
 * before appending its link, while the other helpers work on their own.
 */
package app.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View

fun SpannableStringBuilder.ellipsizeWithMore(
    color: Int?,
    underline: Boolean,
    maxLength: Int?,
    ellipsis: String,
    isCollapsed: Boolean,
    moreText: String,
    onClick: () -> Unit
): SpannableStringBuilder {
    // With no limit, or text already within it, the builder is returned unchanged with no ellipsis
    // or link.
    maxLength ?: return this
    if (this.length <= maxLength) return this

    // Only the collapsed state cuts the text. When not collapsed, the full text keeps the ellipsis
    // and link appended after it.
    if (isCollapsed) {
        truncateTo(maxLength)
        trimTrailingSpaces()
    }
    append("$ellipsis$moreText")

    // The clickable range covers only moreText, not the ellipsis. With "..." and "More", the span
    // covers the last four characters.
    val start = length - moreText.length
    val end = length

    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
            ds.color = color ?: Color.BLUE
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.truncateTo(maxLength: Int) {
    // Keeps maxLength - 3 characters, leaving room for a three-character ellipsis: length 100 with
    // maxLength 50 keeps 47. Any exception from delete is swallowed.
    if (length > maxLength) runCatching { delete(maxLength - 3, length) }
}

fun SpannableStringBuilder.applyUrlClicks(
    color: Int?,
    underline: Boolean,
    onUrlClick: (String) -> Unit
) {
    // Each URLSpan is replaced by a ClickableSpan over the same range, so a click passes the
    // span's URL to onUrlClick.
    val spans = getSpans(0, length, URLSpan::class.java)
    spans.forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        removeSpan(span)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUrlClick(span.url)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = underline
                ds.color = color ?: Color.BLUE
            }
        }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun SpannableStringBuilder.appendSpacer(spacing: Int): SpannableStringBuilder {
    val start = length
    // Two newlines, sized in dip by the AbsoluteSizeSpan (second argument true) and colored
    // transparent, make a gap whose height follows spacing.
    append("\n\n")
    val end = length
    setSpan(AbsoluteSizeSpan(spacing, true), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(ForegroundColorSpan(Color.TRANSPARENT), start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun SpannableStringBuilder.trimTrailingSpaces() {
    runCatching {
        // Removes only space characters, not tabs or newlines, and stops when the text is empty.
        while (length > 0 && this.last() == ' ') delete(length - 1, length)
    }
}

fun CharSequence.setDropCap(
    dropCapSize: Int = 1,
    span: Any = StyleSpan(Typeface.BOLD)
): SpannableStringBuilder = SpannableStringBuilder(this).apply {
    // Text shorter than dropCapSize gets no span. Otherwise the span covers the first dropCapSize
    // characters of a new copy, and the receiver is left unchanged.
    if (length > 0 && length >= dropCapSize) {
        setSpan(span, 0, dropCapSize, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
