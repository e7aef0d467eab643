/*
 * Collapses a TextView's text to a set number of lines with a tappable highlight word, and expands
 * it again on tap. applyExpandableText measures the text with StaticLayout at the view's content
 * width, waiting for layout through post while the width is unknown. In collapsed mode it searches
 * one character at a time for the longest prefix that still ends on the last allowed line with the
 * highlight word appended. buildExpandableSpannable appends that word, sets fonts and attaches an
 * ExpandToggleSpan whose click calls applyExpandableText again in the opposite mode, so every
 * toggle re-measures and rebuilds the text.
 */
package app.text.expandable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import id.kompas.app.R
import kotlin.math.roundToInt

/**
 * Returns shortenedText alone when clickableText is null, otherwise shortenedText plus
 * clickableText with fonts and a toggle span; applyExtraHighlights, when given, runs last on the
 * result and its return value is what gets shown.
 */
private fun buildExpandableSpannable(
    view: TextView,
    fullText: String,
    maxLines: Int,
    shortenedText: Spanned,
    clickableText: String?,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)?,
    onClickFullText: (() -> Unit)?,
    onClickShortText: (() -> Unit)?
): Spannable {
    val spannable = SpannableStringBuilder(shortenedText)
    if (clickableText != null) {
        spannable.append(clickableText)

        // In view-more mode the bold, clickable range starts two characters into the appended
        // word, so those two stay regular and ignore taps. Example: a 120-character result ending
        // in a 12-character word gives clickableEnd 120 and clickableStart 110, or 108 in
        // view-less mode.
        val extraSpace = if (viewMore) 2 else 0
        val clickableStart: Int =
            extraSpace + spannable.length - clickableText.length
        val clickableEnd: Int =
            spannable.length

        // The font is resolved inside updateDrawState, so it is looked up through ResourcesCompat
        // each time the span draws.
        spannable.setSpan(object : TypefaceSpan(null) {
            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.create(
                    ResourcesCompat.getFont(view.context, R.font.hind_regular),
                    Typeface.NORMAL
                )
            }
        }, 0, clickableStart, 0)
        spannable.setSpan(object : TypefaceSpan(null) {
            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.create(
                    ResourcesCompat.getFont(view.context, R.font.hind_bold),
                    Typeface.NORMAL
                )
            }
        }, clickableStart, clickableEnd, 0)

        // The toggle span covers the same range as the bold span and carries everything needed to
        // rebuild the text in the opposite mode.
        spannable.setSpan(
            ExpandToggleSpan(
                viewMore,
                view,
                fullText,
                maxLines,
                applyExtraHighlights,
                onClickFullText,
                onClickShortText,
                view.context
            ),
            clickableStart,
            clickableEnd,
            0
        )

    }
    return if (applyExtraHighlights != null) {
        applyExtraHighlights(spannable)
    } else spannable
}

/**
 * When isReadMore is true, a tap rebuilds the full text with the view-less word; when false, it
 * rebuilds the collapsed text. The same highlight function and callbacks are handed back to
 * applyExpandableText so later toggles keep them.
 */
class ExpandToggleSpan(
    private val isReadMore: Boolean,
    private val view: TextView,
    private val data: String,
    private val maxLines: Int,
    private val metadataHighlight: ((Spannable) -> Spannable)?,
    private val onClickFullText: (() -> Unit)?,
    private val onClickShortText: (() -> Unit)?,
    context: Context
) : ContextClickableSpan(context) {
    override fun onClick(widget: View) {
        if (isReadMore) {
            view.applyExpandableText(
                fullText = data,
                maxLines = maxLines,
                viewMore = false,
                metadataHighlight,
                onClickFullText,
                onClickShortText
            )
            // Callbacks fire only after the new text has been set.
            onClickFullText?.invoke()
        } else {
            view.applyExpandableText(
                fullText = data,
                maxLines = maxLines,
                viewMore = true,
                metadataHighlight,
                onClickFullText,
                onClickShortText
            )
            onClickShortText?.invoke()
        }
    }
}


@SuppressLint("SetTextI18n")
fun TextView.applyExpandableText(
    fullText: String,
    maxLines: Int,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)? = null,
    onClickFullText: (() -> Unit)? = null,
    onClickShortText: (() -> Unit)? = null
) {
    val viewWidth = this.width
    // applyExpandableTextDirect re-enters this method, so the posted retry repeats on each pass
    // until a positive width is seen.
    if (viewWidth <= 0) {
        // size width nya masih 0, jadi diulang lewat post
        post {
            applyExpandableTextDirect(
                fullText,
                maxLines,
                viewMore,
                applyExtraHighlights,
                onClickFullText,
                onClickShortText
            )
        }
        return
    }
    // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the highlight word
    // would not respond.
    this.movementMethod = LinkMovementMethod.getInstance()

    // Normalize CRLF newlines
    val normalizedFullText =
        fullText.replace("\r\n", "\n")

    // Measures the plain text at the width left after horizontal padding, with the view's own
    // paint and spacing, so line breaks match what the view draws.
    val layout = StaticLayout(
        normalizedFullText,
        this.paint,
        viewWidth - this.paddingLeft - this.paddingRight,
        Layout.Alignment.ALIGN_NORMAL,
        this.lineSpacingMultiplier,
        this.lineSpacingExtra,
        this.includeFontPadding
    )

    // if text fits within maxLines
    if (layout.lineCount <= maxLines || normalizedFullText.isEmpty()) {
        // Text that fits, or is empty, is shown in full with no toggle word; newlines become <br/>
        // because the HTML parse would otherwise fold them into spaces.
        val formattedText =
            HtmlCompat.fromHtml(normalizedFullText.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_COMPACT)
        setText(
            buildExpandableSpannable(
                this,
                fullText,
                maxLines,
                formattedText,
                null,
                viewMore,
                applyExtraHighlights,
                onClickFullText,
                onClickShortText
            )
        )
        return
    } else {
        // This branch runs only when the text has more lines than maxLines and reads line maxLines
        // - 1, so maxLines must be at least 1.
        val lastLineIndex = maxLines - 1
        val lastLineEnd = layout.getLineEnd(lastLineIndex)
        val highlightWord =
            if (viewMore) this.resources.getString(R.string.view_more_highlight)
            else this.resources.getString(R.string.view_less_highlight)
        // First guess at the cut point is half the word's length before the end of the last
        // allowed line. Example: a last line ending at offset 240 and a 14-character word give
        // endIndex 233.
        val offset = highlightWord.length / 2
        var endIndex = lastLineEnd - offset

        // This happens only when the last allowed line ends within half the word's length of the
        // start, e.g. lastLineEnd 5 with a 14-character word gives -2.
        if (endIndex <= 0) {
            // fallback: show the text without highlightWord
            val formattedText = HtmlCompat.fromHtml(
                normalizedFullText.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            setText(
                buildExpandableSpannable(
                    this,
                    fullText,
                    maxLines,
                    formattedText,
                    null,
                    viewMore,
                    applyExtraHighlights,
                    onClickFullText,
                    onClickShortText
                )
            )
            return
        }
        // Expanded mode needs no search: the whole text is shown with the view-less word appended
        // after it.
        if (!viewMore) {
            //handle view less
            val formattedText = HtmlCompat.fromHtml(
                normalizedFullText.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            setText(
                buildExpandableSpannable(
                    this,
                    fullText,
                    maxLines,
                    formattedText,
                    highlightWord,
                    viewMore,
                    applyExtraHighlights,
                    onClickFullText,
                    onClickShortText
                )
            )
            return
        } else {
            // Text of the last allowed line, used only to test whether that line ends in a hard
            // line break.
            val maxLineContent = normalizedFullText.substring(
                layout.getLineStart(lastLineIndex),
                layout.getLineEnd(lastLineIndex)
            )
            // Handle case where maxLine contains \n
            var adjusted = endIndex
            var trimBack = true
            // When it does, each newline in that line is replaced by non-breaking spaces, roughly
            // one line's worth, so the appended word is measured against a filled line instead of
            // the break; adjusted grows by the padding length minus the one replaced character.
            val normalized = if (maxLineContent.contains("\n")) {
                // Ambil rata rata karakter per line
                val firstLineLength = layout.getLineEnd(0)
                val firstLineWidth = layout.getLineWidth(0)
                val textWidth = layout.ellipsizedWidth
                // Estimates characters per full-width line from the first line. Example: 40
                // characters drawn 300 px wide in a 600 px layout give 40 / 0.5 = 80. A zero
                // first-line width makes the result infinite or NaN, and the padding falls back to
                // a plain newline.
                val charsPerLine = firstLineLength / (firstLineWidth / textWidth)
                val padded = if (charsPerLine.isFinite()) {
                    "\u00A0".repeat(charsPerLine.roundToInt())
                } else "\n"
                adjusted += padded.length - 1
                val prefix = normalizedFullText.take(
                    layout.getLineStart(lastLineIndex)
                )
                val currentLine = normalizedFullText.substring(
                    layout.getLineStart(lastLineIndex),
                    layout.getLineEnd(lastLineIndex)
                ).replace("\n", padded)
                val suffix = normalizedFullText.substring(
                    layout.getLineEnd(lastLineIndex)
                )
                prefix + currentLine + suffix
            } else normalizedFullText
            // The first probe sets the search direction: if prefix plus word runs past the last
            // allowed line the prefix shrinks, otherwise it grows.
            val prefix = normalized.take(adjusted)
            val test = prefix + highlightWord
            val testLayout = StaticLayout(
                test,
                this.paint,
                viewWidth - this.paddingLeft - this.paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                this.lineSpacingMultiplier,
                this.lineSpacingExtra,
                this.includeFontPadding
            )

            val testeLineEnd = testLayout.getLineEnd(lastLineIndex)
            //jika text + highlightWord tidak muat sampai last line
            if (testeLineEnd < test.length) {
                //delete
                trimBack = false
            } else {
                //add
                trimBack = true
                // Decremented so the loop's first increment re-tests this same fitting length
                // before growing.
                adjusted--
            }
            // geser adjusted sampai batas last line
            do {
                // Moves one character per pass and re-measures; growing stops at the first length
                // that no longer fits, shrinking stops at the first length that fits.
                if (trimBack) adjusted++ else adjusted--
                val prefix = normalized.take(adjusted)
                val test = prefix + highlightWord
                val testLayout = StaticLayout(
                    test,
                    this.paint,
                    viewWidth - this.paddingLeft - this.paddingRight,
                    Layout.Alignment.ALIGN_NORMAL,
                    this.lineSpacingMultiplier,
                    this.lineSpacingExtra,
                    this.includeFontPadding
                )
                val testeLineEnd = testLayout.getLineEnd(lastLineIndex)
            } while (!trimBack && testeLineEnd < test.length || trimBack && testeLineEnd >= test.length)

            // Either way the kept length is the last fitting one. Example: if 233 characters plus
            // the word fit and 234 do not, growing stops at 234 and cuts at 233, and shrinking
            // from 236 stops at 233.
            val cutText = if (trimBack) adjusted - 1 else adjusted
            // The cut is taken from the padded text, so any inserted non-breaking spaces stay in
            // what is displayed.
            val finalRaw = normalized.take(cutText)
            val finalFormatted = HtmlCompat.fromHtml(
                finalRaw.replace("\n", "<br/>"),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            setText(
                buildExpandableSpannable(
                    this,
                    fullText,
                    maxLines,
                    finalFormatted,
                    highlightWord,
                    viewMore,
                    applyExtraHighlights,
                    onClickFullText,
                    onClickShortText
                )
            )
        }
    }
}

/**
 * Target of the posted retry; forwards its arguments unchanged to applyExpandableText.
 */
private fun TextView.applyExpandableTextDirect(
    fullText: String,
    maxLines: Int,
    viewMore: Boolean,
    applyExtraHighlights: ((Spannable) -> Spannable)?,
    onClickFullText: (() -> Unit)?,
    onClickShortText: (() -> Unit)?
) {
    applyExpandableText(
        fullText,
        maxLines,
        viewMore,
        applyExtraHighlights,
        onClickFullText,
        onClickShortText
    )
}
