package id.kompas.app.refactor.presentation.view.component.icm

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

/**
 * Article body text: paragraphs and list items ([DropCapSpan]) in their own fonts, colours,
 * sizes and alignments, links that report their URL, an enlarged first letter (the drop cap) and,
 * for long boxes, a collapsed form that a tap expands.
 */
class DropCapTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * One paragraph or list item: [title] is its HTML text, [strikethroughTitle] the marker put
     * before it ("1.", "•"), [type] its content type (for headings, the heading level).
     */
    data class DropCapSpan(
        val title: String = "",
        val strikethroughTitle: String? = null,
        val boldTitle: Boolean = false,
        val titleFont: Int? = null,
        val titleColor: Int? = null,
        val spanBottomMargin: Int? = null,
        val alignment: Alignment = Alignment.Left,
        val type: String = "",
        val size: Float? = null,
        val fontSize: Float? = null,
    ) {
        enum class Alignment { Left, Center, Right }

        val isHeading: Boolean get() = boldTitle
        val text: String get() = type
        val sizeKey: String get() = type
    }

    private var hasDropCap = false
    private var dropCapSizePx: Int? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setHasDropCap(hasDropCap: Boolean, animate: Boolean = false) {
        this.hasDropCap = hasDropCap
    }

    fun setDropCapSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    fun setLinkText(text: String, animate: Boolean = false, onClickUrl: (String) -> Unit) {
        val built = SpannableStringBuilder()
        appendHtml(built, text, onClickUrl)
        applyDropCap(built)
        this.text = built
    }

    fun setSpans(
        spans: List<DropCapSpan>,
        textSize: Float,
        hasDropCap: Boolean,
        collapsed: Boolean,
        padding: Int = 0,
        lineSpacingMultiplier: Float = 1f,
        maxCollapsedLength: Int = Int.MAX_VALUE,
        textColor: Int? = null,
        onClickUrl: (String) -> Unit,
        onToggle: (() -> Unit)? = null,
    ) {
        setPadding(padding, padding, padding, padding)
        render(spans, textSize, hasDropCap, collapsed, maxCollapsedLength, lineSpacingMultiplier, textColor, onClickUrl, onToggle)
    }

    fun setupText(
        sections: List<DropCapSpan>,
        textSizeSp: Float,
        hasDropCap: Boolean,
        collapsed: Boolean = false,
        topHeight: Int = 0,
        lineSpacingMultiplier: Float = 1f,
        externalDropCapSizePx: Int? = null,
        backGroundColorInt: Int? = null,
        onClickUrl: (String) -> Unit,
        onExpandToggle: (() -> Unit)? = null,
    ) {
        setPadding(paddingLeft, topHeight, paddingRight, paddingBottom)
        dropCapSizePx = externalDropCapSizePx
        backGroundColorInt?.let { setBackgroundColor(it) }
        render(sections, textSizeSp, hasDropCap, collapsed, COLLAPSED_LENGTH, lineSpacingMultiplier, null, onClickUrl, onExpandToggle)
    }

    private fun render(
        spans: List<DropCapSpan>,
        textSizeSp: Float,
        hasDropCap: Boolean,
        collapsed: Boolean,
        maxCollapsedLength: Int,
        lineSpacingMultiplier: Float,
        textColor: Int?,
        onClickUrl: (String) -> Unit,
        onToggle: (() -> Unit)?,
    ) {
        this.hasDropCap = hasDropCap
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        setLineSpacing(0f, lineSpacingMultiplier)
        textColor?.let { setTextColor(it) }
        val built = SpannableStringBuilder()
        spans.forEachIndexed { index, span ->
            if (index > 0) built.append(if (span.spanBottomMargin != null || spans[index - 1].spanBottomMargin == null) "\n\n" else "\n")
            val start = built.length
            span.strikethroughTitle?.let { built.append(it).append(' ') }
            appendHtml(built, span.title, onClickUrl)
            styleParagraph(built, start, built.length, span)
        }
        applyDropCap(built)
        val collapsible = built.length > maxCollapsedLength
        text = if (collapsed && collapsible) {
            SpannableStringBuilder(built, 0, maxCollapsedLength).append('…')
        } else built
        // A box that can be collapsed toggles on a tap; links inside still take their own taps.
        if (onToggle != null && collapsible) setOnClickListener { onToggle() } else setOnClickListener(null)
        isClickable = onToggle != null && collapsible
    }

    private fun styleParagraph(text: SpannableStringBuilder, start: Int, end: Int, span: DropCapSpan) {
        if (start >= end) return
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        if (span.boldTitle) text.setSpan(StyleSpan(Typeface.BOLD), start, end, flags)
        span.titleFont?.let { font ->
            runCatching { ResourcesCompat.getFont(context, font) }.getOrNull()?.let {
                text.setSpan(TypefaceSpan(it), start, end, flags)
            }
        }
        span.titleColor?.let { text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it)), start, end, flags) }
        (span.fontSize ?: span.size)?.let { text.setSpan(AbsoluteSizeSpan(it.toInt(), true), start, end, flags) }
        val alignment = when (span.alignment) {
            DropCapSpan.Alignment.Left -> Layout.Alignment.ALIGN_NORMAL
            DropCapSpan.Alignment.Center -> Layout.Alignment.ALIGN_CENTER
            DropCapSpan.Alignment.Right -> Layout.Alignment.ALIGN_OPPOSITE
        }
        text.setSpan(AlignmentSpan.Standard(alignment), start, end, flags)
    }

    /** Appends [html] as styled text, its links reporting their URL to [onClickUrl]. */
    private fun appendHtml(target: SpannableStringBuilder, html: String, onClickUrl: (String) -> Unit) {
        val parsed = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT))
        while (parsed.isNotEmpty() && parsed.last() == '\n') parsed.delete(parsed.length - 1, parsed.length)
        for (link in parsed.getSpans(0, parsed.length, URLSpan::class.java)) {
            val start = parsed.getSpanStart(link)
            val end = parsed.getSpanEnd(link)
            parsed.removeSpan(link)
            parsed.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClickUrl(link.url)
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        target.append(parsed)
    }

    /** Enlarges the first letter when the text has a drop cap. */
    private fun applyDropCap(text: SpannableStringBuilder) {
        if (!hasDropCap) return
        val first = text.indexOfFirst { it.isLetterOrDigit() }
        if (first < 0) return
        val span = dropCapSizePx?.let { AbsoluteSizeSpan(it) } ?: RelativeSizeSpan(DROP_CAP_SCALE)
        text.setSpan(span, first, first + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(Typeface.BOLD), first, first + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private companion object {
        const val COLLAPSED_LENGTH = 300
        const val DROP_CAP_SCALE = 3f
        const val DROP_CAP_LINES = 3
    }
}
