/*
 * Turns a string into styled text. The input is treated as HTML or plain text according to the
 * mode. For HTML, ul/ol items are first rewritten to start with a bullet or number plus a tab, the
 * markup is parsed with HtmlCompat, and each span of the result is mapped onto an annotated
 * string. The first tab of each parsed line is swapped for an inline placeholder keyed
 * "TAB_<line>", and the text before it is recorded. The composable then measures those left parts
 * and widens each placeholder so the text after the tabs lines up. The build and the placeholder
 * sizes are remembered against their inputs.
 */
package app.ui

import a4.x_2
import a4.y_2
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.e_2
import e3.t1_2
import androidx.compose.ui.graphics.Color
import j2.v1_2
import k1.o0_2
import app.ui.theme.j_2
import o3.d3_2
import o3.e3_2
import o3.g3_2
import o3.k0_2
import o3.l3_2
import o3.m0_2
import o3.n0_2
import o3.r2_2
import s3.d0_2
import androidx.compose.ui.text.font.FontWeight
import s3.p_2
import kotlin.text.Regex
import locale.i_2
import z3.f_2

/**
 * Heading sizes step down by 2 from 24 to 14, and each line height sits 2 above its size, so h1 is
 * 24 on 26 and h6 is 14 on 16.
 */
val defaultRichTextStyle = HeadingStyle(
    weight = FontWeight.Bold,
    size = HeadingStyle.HSize(
        h1 = y_2.i(24),
        h2 = y_2.i(22),
        h3 = y_2.i(20),
        h4 = y_2.i(18),
        h5 = y_2.i(16),
        h6 = y_2.i(14)
    ),
    lineHeight = HeadingStyle.HLineHeight(
        h1 = y_2.i(26),
        h2 = y_2.i(24),
        h3 = y_2.i(22),
        h4 = y_2.i(20),
        h5 = y_2.i(18),
        h6 = y_2.i(16)
    ),
    fontFamily = j_2.e()
)

/**
 * Renders HTML content using AnnotatedString with support for [SpanFilter] mappings.
 */
@Composable
public fun SimpleRichText(
    /*Basic Attributes*/
    text: String,
    modifier: e_2 = e_2.c,
    mode: RichTextMode = RichTextMode.Auto,
    linkBehavior: LinkAction = LinkAction.AutoLinkAction,
    linkColor: Color? = null,
    linkStyles: e3_2? = e3_2(colorTextDecoration(Color.b.b())),
    onLinkClick: ((String) -> Unit)? = null,
    /*Text Styling*/
    textStyle: l3_2 = l3_2.d.a(),
    color: Color = o0_2.a.a().y(),
    fontSize: x_2 = y_2.i(14),
    fontWeight: FontWeight? = null,
    fontStyle: d0_2? = null,
    fontFamily: p_2? = null,
    letterSpacing: x_2 = x_2.b.a(),
    textDecoration: z3.k_2? = null,
    textAlign: z3.j_2 = z3.j_2.b.f(),
    textDirection: z3.l_2 = z3.l_2.b.a(),
    lineBreak: f_2 = f_2.b.a(),
    textMotion: z3.v_2? = null,
    localeList: i_2? = null,
    lineSpacing: x_2 = x_2.b.a(),
    enabled: Boolean = true,
    /*Heading Text Styling*/
    headingStyle: HeadingStyle = HeadingStyle(),
    /*Overflow Control*/
    overflow: z3.w_2 = z3.w_2.a.a(),
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    /* Tag specific map*/
    onTextLayout: (d3_2) -> Unit = {},
    spanFilters: List<SpanFilter> = emptyList(),
    tabSpacing: Float = androidx.compose.ui.unit.Dp.p(5)
) {
    // Auto goes through htmlTagPattern, which needs a '<', letters, and a later '>'. So "<b>x</b>"
    // counts as HTML, while "a < 3" has no letter after '<' and so has no match.
    val isHtml = when (mode) {
        RichTextMode.Html -> true
        RichTextMode.Auto -> htmlTagPattern.a(text)
        RichTextMode.Plain -> false
    }

    // Convert HTML to AnnotatedString
    val htmlText = if (isHtml) convertListsToText(text) else text
    // baseStyle is the style the cached build layers every span over, so a null fontWeight becomes
    // Normal here. In mergedStyle below, a null fontWeight is passed through as it is.
    val baseStyle = r2_2(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight ?: FontWeight.Normal,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration
    )
    // The build reruns only when one of these keys changes. Alignment, line and overflow
    // parameters are not keys, because they only reach mergedStyle.
    val result = remember(
        linkColor,
        htmlText,
        isHtml,
        baseStyle,
        headingStyle,
        linkBehavior,
        linkStyles,
        onLinkClick,
        spanFilters
    ) {
        if (isHtml) {
            // Flags 0: legacy HTML mode
            val spanned = androidx.core.text.HtmlCompat.fromHtml(htmlText, 0)
            // Besides the annotated text, the HTML path returns which lines had a tab and their
            // left parts, which feed inlineContent.
            spanned.buildAnnotatedSpanned(
                baseStyle,
                linkBehavior,
                linkColor,
                linkStyles,
                onLinkClick,
                spanFilters,
                headingStyle
            )
        } else {
            // Plain text gets baseStyle over its whole length and no placeholder data, so any tab
            // characters in it stay as they are and inlineContent ends up empty.
            val builder = o3.e_2.b_2()
            builder.j(htmlText)
            builder.f(baseStyle, 0, htmlText.length)
            BuildResult(
                annotated = builder.u(),
                lineHasTab = emptySet(),
                left = emptyMap()
            )
        }
    }

    // The individual parameters form a second style combined with textStyle; lineSpacing is passed
    // as lineHeight.
    val mergedStyle = textStyle.J(
        l3_2(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            localeList = localeList,
            textDecoration = textDecoration,
            textAlign = textAlign,
            textDirection = textDirection,
            lineHeight = lineSpacing,
            lineBreak = lineBreak,
            textMotion = textMotion
        )
    )
    val textMeasurer = g3_2.a()
    val density = t1_2.f().current

    // Widen every tab placeholder so the text after the tab lines up across lines
    val inlineContent = remember(tabSpacing, result, mergedStyle) {
        // No tab lines means no placeholders to size.
        if (result.lineHasTab.isEmpty()) {
            emptyMap()
        } else {
            // Each placeholder is widened so that the text after every tab starts at the same x.
            // With left parts 40px and 70px wide and tabPx of 15, the widths are 45 and 15, so
            // both right parts start at 85px. Pixels are turned back into text units by dividing
            // by density and font scale.
            val tabLines = result.left.keys.sorted()
            // Sorting the line indices keeps leftParts, leftWidths and tabLines index-aligned. The
            // "" fallback cannot trigger, since every line comes from the map's own keys.
            val leftParts = tabLines.map { line -> result.left[line] ?: "" }
            // Measured width of each left part (upper half of the packed layout size)
            val leftWidths = leftParts.map { part ->
                (textMeasurer.d(o3.e_2(part), mergedStyle).B() shr 32).toInt().toFloat()
            }
            // The widest left part fixes the column where every right part starts; the fold starts
            // at 0, so it is never negative.
            val maxWidth = leftWidths.fold(0f) { acc, width -> maxOf(acc, width) }
            // tabPx is the gap kept between the widest left part and the aligned text.
            val tabPx = density.r1(tabSpacing)
            // When mergedStyle's checked value is 0, placeholders fall back to a height of 16, the
            // same fallback used for heading base sizes.
            val placeholderHeight = if (x_2.f(mergedStyle.l()) == 0L) y_2.i(16) else mergedStyle.l()
            // Keys must match the "TAB_<idx>" names inserted in buildAnnotatedSpanned for the same
            // line index. The empty content lambda means a placeholder only reserves space.
            tabLines.mapIndexed { index, line ->
                val width = y_2.h((maxWidth - leftWidths[index] + tabPx) / (density.density * density.fontScale))
                "TAB_$line" to s0.a2_2(m0_2(width, placeholderHeight, n0_2.a.e())) { }
            }.toMap()
        }
    }

    // softWrap follows enabled, and the placeholders sized above are supplied as inline content.
    k1.t2_2.c(
        result.annotated,
        modifier,
        overflow = overflow,
        softWrap = enabled,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout,
        style = mergedStyle
    )
}


/**
 * Builds the annotated result in two passes. The first rebuilds the text line by line with tab
 * placeholders. The second starts from that text, lays base over all of it, and then applies each
 * span in priority order, letting customSpanMappers claim a span before the built-in mapping.
 */
private fun Spanned.buildAnnotatedSpanned(
    base: r2_2,
    linkBehavior: LinkAction,
    linkColor: Color?,
    linkStyles: e3_2?,
    onLinkClick: ((String) -> Unit)?,
    customSpanMappers: List<SpanFilter>,
    headingStyle: HeadingStyle
): BuildResult {
    // Trailing whitespace, such as the newlines left after the last block, is dropped. Span
    // offsets still refer to the untrimmed text, which is why ends are clamped below.
    val plainText = toString().trimEnd()
    // 1) Replace the first tab of every line with an inline placeholder
    val rawLines = plainText.split('\n')

    val builder = o3.e_2.b_2()
    // Only the first tab per line is replaced. For "1.\tA\tB" the left part is "1.", and "A\tB"
    // follows the placeholder with its second tab kept.
    rawLines.forEachIndexed { idx, line ->
        if (line.contains('\t')) {
            val left = line.substringBefore('\t')
            val right = line.substringAfter('\t', "")
            builder.j(left)
            s0.b2_2.b(builder, "TAB_$idx")        // single inline placeholder
            builder.j(right)
        } else {
            builder.j(line)
        }
        // A newline goes between lines but not after the last, so the rebuilt text has as many
        // lines as rawLines.
        if (idx != rawLines.lastIndex) builder.append('\n')
    }
    val annotated = builder.u()
    // map line → leftPart (text before "\t")
    val left = buildMap {
        rawLines.forEachIndexed { i, line ->
            if (line.contains('\t')) put(i, line.substringBefore('\t'))
        }
    }
    val lineHasTab = left.keys


    // The second builder starts from the placeholder text, and base is applied over its full
    // length before any span so span styles layer on top of it.
    val annotatedBuilder = o3.e_2.b_2(annotated)
    annotatedBuilder.f(base, 0, annotatedBuilder.n())

    // Apply spans and build the annotated string
    val xspans = getSpans(0, plainText.length, Any::class.java)

    //Apply primary style before secondary
    val sortedSpans = xspans.sortedWith { t1, t2 ->
        val p1 = when (t1) {
            is RelativeSizeSpan -> 2
            is StyleSpan -> 1
            else -> 0
        }
        val p2 = when (t2) {
            is RelativeSizeSpan -> 2
            is StyleSpan -> 1
            else -> 0
        }
        p1.compareTo(p2)
    }

    for (span in sortedSpans) {
        // Clamping keeps offsets inside the builder's text. A span lying wholly in the trimmed
        // tail ends up with start >= end and is skipped.
        val start = getSpanStart(span).coerceAtLeast(0)
        val end = getSpanEnd(span).coerceAtMost(annotatedBuilder.n())

        if (start >= end) continue

        // any stops at the first filter returning true, and a true result skips the built-in
        // handling for this span.
        val customMapperHandled = customSpanMappers.any { mapper ->
            mapper.mapSpan(span, start, end, annotatedBuilder)
        }

        if (customMapperHandled) continue

        when (span) {
            is StyleSpan -> {
                // Any other style value, such as NORMAL, adds nothing.
                val spanStyle = when (span.style) {
                    Typeface.BOLD -> r2_2(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> r2_2(fontStyle = d0_2.c(d0_2.b.a()))
                    Typeface.BOLD_ITALIC -> r2_2(fontWeight = FontWeight.Bold, fontStyle = d0_2.c(d0_2.b.a()))
                    else -> null
                }
                spanStyle?.let { annotatedBuilder.f(it, start, end) }
            }

            is TypefaceSpan -> {
                // Only the "monospace" family is mapped; other TypefaceSpan families are ignored.
                if (span.family == "monospace") {
                    annotatedBuilder.f(
                        r2_2(fontFamily = p_2.b.c()),
                        start, end
                    )
                }
            }

            is UnderlineSpan -> {
                annotatedBuilder.f(
                    r2_2(textDecoration = z3.k_2.b.d()),
                    start, end
                )
            }

            is StrikethroughSpan -> {
                annotatedBuilder.f(
                    r2_2(textDecoration = z3.k_2.b.b()),
                    start, end
                )
            }

            is ForegroundColorSpan -> {
                annotatedBuilder.f(
                    r2_2(color = v1_2.b(span.foregroundColor)),
                    start, end
                )
            }

            is BackgroundColorSpan -> {
                annotatedBuilder.f(
                    r2_2(background = v1_2.b(span.backgroundColor)),
                    start, end
                )
            }

            is RelativeSizeSpan -> {
                // A base size whose checked value is 0 falls back to 16 as the size that headings
                // scale from.
                val baseFontSize = if (x_2.f(base.k()) == 0L) y_2.i(16) else base.k()
                val sizeChange = span.sizeChange
                
                // Priority 1: Use headingStyle.size if provided (allows user to override)
                if (headingStyle.size != null) {
                    // sizeChange picks a heading level by threshold. For example, 1.35 gives level
                    // 3, and anything under 1.1, including shrinking spans, gives level 6.
                    val level = when {
                        sizeChange >= 1.5f -> 1
                        sizeChange >= 1.4f -> 2
                        sizeChange >= 1.3f -> 3
                        sizeChange >= 1.2f -> 4
                        sizeChange >= 1.1f -> 5
                        else -> 6
                    }

                    val desiredFontSize = when (level) {
                        1 -> headingStyle.size.h1
                        2 -> headingStyle.size.h2
                        3 -> headingStyle.size.h3
                        4 -> headingStyle.size.h4
                        5 -> headingStyle.size.h5
                        else -> headingStyle.size.h6
                    }
                    
                    // Scale relative to h6
                    val h6Size = headingStyle.size.h6
                    // The desired size is taken relative to h6 and then applied to the base size.
                    // With the sizes in defaultRichTextStyle and a base of 14, h1 gives 24 / 14 =
                    // 1.714, times 14, which is 24. A base of 16 gives about 27.4. A zero h6
                    // leaves the factor at 1.
                    val scaleFactor = if (x_2.h(h6Size) == 0f) 1f
                    else x_2.h(desiredFontSize) / x_2.h(h6Size)
                    val newFontSize = y_2.h(x_2.h(baseFontSize) * scaleFactor)
                    annotatedBuilder.f(
                        r2_2(
                            fontSize = newFontSize,
                            fontWeight = headingStyle.weight,
                            fontFamily = headingStyle.fontFamily
                        ),
                        start, end
                    )

                    // Line height is only set when headingStyle provides one, and it uses the same
                    // level as the font size.
                    headingStyle.lineHeight?.let { lineHeight ->
                        val desiredLineHeight = when (level) {
                            1 -> lineHeight.h1
                            2 -> lineHeight.h2
                            3 -> lineHeight.h3
                            4 -> lineHeight.h4
                            5 -> lineHeight.h5
                            else -> lineHeight.h6
                        }
                        // Use paragraph style for line height instead
                        val lineHeightStyle = z3.h_2(
                            z3.h_2.a_2.b.a(),
                            z3.h_2.d_2.b.a(),
                            z3.h_2.c_2.b.a()
                        )
                        val platformStyle = o3.o0_2(
                            includeFontPadding = false
                        )
                        // Line height goes in as a paragraph style over the heading range,
                        // together with the alignment style and includeFontPadding = false.
                        annotatedBuilder.e(k0_2(lineHeight = desiredLineHeight, platformStyle = platformStyle, lineHeightStyle = lineHeightStyle), start, end)
                    }
                } else {
                    // Priority 2: No heading sizes → scale the base font size
                    val baseSize = if (x_2.f(base.k()) == 0L) y_2.i(16) else base.k()
                    
                    // Preserve the exact size change that user intended
                    y_2.b(baseSize)
                    val preservedFontSize = y_2.k(
                        x_2.f(baseSize),
                        x_2.h(baseSize) * sizeChange
                    )
                    
                    annotatedBuilder.f(
                        r2_2(
                            fontSize = preservedFontSize,
                            fontWeight = headingStyle.weight,
                            fontFamily = headingStyle.fontFamily
                        ),
                        start, end
                    )
                }
            }

            is URLSpan -> {
                // LinkAction.None leaves the link text with only its other spans.
                if (linkBehavior != LinkAction.None) {
                    val url = span.url
                    // The fallback underlines the link in linkColor, or in base's color. It
                    // applies only when a caller passes linkStyles as null, since SimpleRichText's
                    // default is non-null.
                    val linkStyle = linkStyles ?: let {
                        val textDecoration = z3.k_2.b.d()
                        val effectiveColor = linkColor ?: base.g()
                        val linkPlainStyle = r2_2(
                            color = effectiveColor,
                            textDecoration = textDecoration
                        )
                        e3_2(linkPlainStyle)
                    }

                    // Auto is turned into a URL or a clickable link here. Any resolved value other
                    // than these two adds no link.
                    val startTag = resolveLinkBehavior(linkBehavior, onLinkClick)
                    if (startTag == LinkAction.UrlLinkAction) {
                        annotatedBuilder.c(
                            o3.r_2.b_2(url, linkStyle),
                            start, end
                        )
                    } else if (startTag == LinkAction.ClickableLinkAction) {
                        annotatedBuilder.b(
                            o3.r_2.a_2(
                                url,
                                linkStyle,
                                o3.s_2 {
                                    // The click handler forwards the span's url; with no
                                    // onLinkClick it does nothing.
                                    onLinkClick?.invoke(span.url)
                                }
                            ),
                            start, end
                        )
                    }
                }
            }
        }
    }
    // lineHasTab and left let the caller size the placeholders that were inserted in the first
    // pass.
    return BuildResult(
        annotated = annotatedBuilder.u(),
        lineHasTab = lineHasTab,
        left = left
    )
}

/**
 * Create a span style with the given color and text decoration.
 */
private fun colorTextDecoration(color: Color, textDecoration: z3.k_2 = z3.k_2.b.d()): r2_2 {
    return r2_2(
        color = color,
        textDecoration = textDecoration
    )
}

/**
 * Rewrites list items so each starts with a marker and a tab. For example, "<ol><li>A<li>B</ol>"
 * becomes "<ol><li>1.\tA<li>2.\tB</ol>", and ul items get "•\t" instead. The tab later turns into
 * an aligned placeholder.
 */
private fun convertListsToText(html: String): String {
    // Input with neither list tag is returned unchanged.
    if (!html.contains("<ul", ignoreCase = true) && !html.contains("<ol", ignoreCase = true)) return html

    var converted = html

    // Replace unordered lists
    if (html.contains("<ul", ignoreCase = true)) {
        converted = ulPattern.i(converted) { matchResult ->
            val content = matchResult.value
            // liPattern only matches "<li" followed by optional whitespace and '>'. An li tag
            // carrying attributes keeps its original text and gets no bullet.
            val items = liPattern.i(content) { "<li>•\t" }
            items
        }
    }

    // Replace ordered lists
    if (html.contains("<ol", ignoreCase = true)) {
        // counter is local to each matched ol block, so every ordered list starts again from 1.
        converted = olPattern.i(converted) { matchResult ->
            var counter = 0
            val content = matchResult.value
            val items = liPattern.i(content) { "<li>${++counter}.\t" }
            items
        }
    }

    return converted
}

/**
 * The pattern needs '<', optional space, letters, then anything up to a later '>'; it is used for
 * the Auto mode check.
 */
private val htmlTagPattern = Regex("<\\s*[a-zA-Z]+[\\s\\S]*>")
/**
 * (?is) makes these patterns case-insensitive and lets them span lines; the lazy parts stop at the
 * first closing tag.
 */
private val ulPattern = Regex("(?is)<ul[\\s\\S]*?>[\\s\\S]*?</ul>")
private val olPattern = Regex("(?is)<ol[\\s\\S]*?>[\\s\\S]*?</ol>")
private val liPattern = Regex("(?is)<li\\s*>")


/**
 * Resolves the final link behavior based on LinkAction configuration.
 */
private fun resolveLinkBehavior(
    behavior: LinkAction,
    onLinkClick: ((String) -> Unit)?
): LinkAction {
    // Auto becomes UrlLinkAction when no callback is given and ClickableLinkAction when one is.
    // Every other value is returned as given.
    return when (behavior) {
        LinkAction.AutoLinkAction -> {
            if (onLinkClick == null) {
                LinkAction.UrlLinkAction
            } else {
                LinkAction.ClickableLinkAction
            }
        }
        else -> behavior
    }
}
