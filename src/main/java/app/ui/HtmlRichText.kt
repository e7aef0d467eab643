/*
 * Turns a string into Compose text, either as parsed HTML or as plain text. HTML goes through
 * Jsoup. parseHtmlBlocks walks the body's top-level nodes, gathers loose inline content into
 * paragraphs and hands block elements to appendBlockElement, which produces Block values for
 * headings, paragraphs, quotes, code, nested lists and images. HtmlRichTextHtml lays those blocks
 * out in a Column with spacers between them. Inline tags become SpanStyle ranges and link
 * annotations on an AnnotatedString.Builder; each is added after the element's children are
 * appended, so its range covers exactly their text. Plain text goes to HtmlRichTextPlain instead,
 * which splits it at blank lines and links URLs and custom regex matches.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppFontFamily as defaultFontFamily
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import theme.LocalAppTheme
import timber.log.Timber

/**
 * HTML rich text: HTML is parsed with Jsoup into blocks (headings, paragraphs, lists, quotes,
 * code, images) that are rendered as Compose widgets in a column.
 */

private const val htmlPattern =
    "<\\s*[a-zA-Z]+[\\s\\S]*>"

/**
 * At the top level of the body, elements with these tags are appended to the running inline
 * paragraph in parseHtmlBlocks. Any other element ends that paragraph and is handled as a block.
 */
private val inlineFormattingTags =
    setOf("a", "span", "strong", "b", "em", "i", "u", "ins", "s", "del", "code", "kbd", "mark", "small", "sub", "sup", "q", "br")

/**
 * Appends a node's text depth-first and adds each element's formatting once its children are in
 * place. Unlike inlineElementToAnnotatedString, it does not skip nested ul/ol elements, so their
 * text is appended inline too.
 */
private fun appendInlineHtmlNode(
    builder: AnnotatedString.Builder,
    node: Node,
    tokens: RichTextTokens,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
) {
    // Jsoup's TextNode.text() returns the text with whitespace normalised, so source line breaks
    // and indentation collapse into single spaces.
    if (node is TextNode) {
        builder.append(node.text())
        return
    }
    if (node is Element) {
        // A br has no children, so it only adds a newline. No style or link can apply to it.
        if (node.normalName() == "br") {
            builder.append("\n")
            return
        }
        // The start offset is taken before the children are appended. For example, with "ab"
        // already in the builder, <b>cd</b> gives start 2 and end 4, which covers just "cd".
        val start = builder.length
        for (child in node.childNodes()) {
            appendInlineHtmlNode(builder, child, tokens, linkBehaviorType, linkStyles, onLinkClick)
        }
        // Inner elements get their styles first and outer ones afterwards, so nested tags such as
        // <b><i>x</i></b> stack both styles on the same range.
        appendInlineFormatting(builder, node, start, builder.length, tokens, linkBehaviorType, linkStyles, onLinkClick)
    }
}

/**
 * Applies the style for the element's tag and, for anchors, a link annotation over [start, end).
 * An element with no text, such as <b></b>, has start == end, so no style is added.
 */
private fun appendInlineFormatting(
    builder: AnnotatedString.Builder,
    element: Element,
    start: Int,
    end: Int,
    tokens: RichTextTokens,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
) {
    val tag = element.normalName()
    val spanStyle = spanStyleForTag(tag, tokens)
    if (spanStyle != null && start < end) {
        builder.addStyle(spanStyle, start, end)
    }
    if (tag == "a") {
        // A missing or blank href gives null and no link annotation. The anchor's text still gets
        // the link style from spanStyleForTag.
        val href = element.attr("href").ifBlank { null }
        if (href != null) {
            appendLinkAnnotation(builder, start, end, href, linkBehaviorType, linkStyles, onLinkClick)
        }
    }
}

/**
 * Builds one AnnotatedString from the children of a block element. The root element's own tag is
 * never passed to appendInlineFormatting, so the style of a <pre> or <code> root is not applied
 * here.
 */
private fun inlineElementToAnnotatedString(
    root: Element,
    tokens: RichTextTokens,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
    stopAtNestedList: Boolean,
): AnnotatedString {
    val builder = AnnotatedString.Builder()

    fun appendNode(node: Node) {
        if (node is TextNode) {
            builder.append(node.text())
            return
        }
        if (node is Element) {
            // Nested lists of a list item are rendered separately.
            if (stopAtNestedList && (node.normalName() == "ul" || node.normalName() == "ol")) {
                return
            }
            // The offset is recorded before either branch runs so that the formatting range covers
            // a br's newline or all of the child text.
            val start = builder.length
            if (node.normalName() == "br") {
                builder.append("\n")
            } else {
                for (child in node.childNodes()) {
                    appendNode(child)
                }
            }
            appendInlineFormatting(builder, node, start, builder.length, tokens, linkBehaviorType, linkStyles, onLinkClick)
        }
    }

    // Only the root's children are walked. With stopAtNestedList, every ul/ol found at any depth
    // below the root is left out of the result.
    for (node in root.childNodes()) {
        appendNode(node)
    }
    return builder.toAnnotatedString()
}

/** Builds the text of a plain (non-HTML) paragraph with URL links and custom rule spans. */
private fun buildPlainAnnotatedString(
    text: String,
    linkSpanStyle: SpanStyle,
    customRules: List<CustomSpanRule>,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
    onCustomSpanClick: (String, String) -> Unit,
): AnnotatedString {
    val urlRegex = Regex("((https?://|www\\.)[^\\s<]+)", RegexOption.IGNORE_CASE)
    val builder = AnnotatedString.Builder()
    // The whole text is appended first, so match ranges from findAll index straight into the
    // builder without any offset.
    builder.append(text)
    for (match in urlRegex.findAll(text)) {
        val start = match.range.first
        val end = match.range.last + 1
        var url = match.value
        if (!url.startsWith("http", ignoreCase = true)) {
            url = "https://$url"
        }
        // The link style is added even when linkBehaviorType is NoLinkAction. In that case only
        // the annotation is skipped, inside appendLinkAnnotation.
        builder.addStyle(linkSpanStyle, start, end)
        appendLinkAnnotation(builder, start, end, url, linkBehaviorType, linkStyles, onLinkClick)
    }
    // Custom rules run on the same original text after the URL pass. Their ranges are not checked
    // against URL matches or against each other, and each match gets a Clickable whatever the
    // linkBehaviorType.
    for (rule in customRules) {
        for (match in rule.regex.findAll(text)) {
            val start = match.range.first
            val end = match.range.last + 1
            builder.addStyle(rule.style, start, end)
            builder.addLink(
                LinkAnnotation.Clickable(rule.tag, linkStyles ?: TextLinkStyles(rule.style)) {
                    onCustomSpanClick(rule.tag, rule.payload(match.value))
                },
                start,
                end,
            )
        }
    }
    return builder.toAnnotatedString()
}

/**
 * Maps an HTML tag to the style of its inline token. Both "code" and "pre" use the code token.
 */
private fun spanStyleForTag(
    tag: String,
    tokens: RichTextTokens,
): SpanStyle? {
    // Tags outside this list return null, so they add no style.
    val style = when (tag) {
        "strong", "b" -> tokens.inline.bold.toTextStyle(tokens.global)
        "em", "i" -> tokens.inline.italic.toTextStyle(tokens.global)
        "u", "ins" -> tokens.inline.underline.toTextStyle(tokens.global)
        "s", "del" -> tokens.inline.strike.toTextStyle(tokens.global)
        "code", "pre" -> tokens.inline.code.toTextStyle(tokens.global)
        "a" -> tokens.inline.link.toTextStyle(tokens.global)
        else -> null
    } ?: return null
    // Inline spans inherit size and family from the surrounding block.
    return style.copy(fontSize = TextUnit.Unspecified, fontFamily = null)
}

/**
 * Adds a link annotation according to linkBehaviorType. UrlLinkAction uses LinkAnnotation.Url,
 * which Compose opens through the URI handler. ClickableLinkAction calls onLinkClick with the URL.
 * NoLinkAction adds nothing. Links are underlined when no linkStyles are given.
 */
private fun appendLinkAnnotation(
    builder: AnnotatedString.Builder,
    start: Int,
    end: Int,
    url: String,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
) {
    if (linkBehaviorType == LinkAction.NoLinkAction) return
    val styles = linkStyles ?: TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline))
    when (linkBehaviorType) {
        LinkAction.UrlLinkAction -> builder.addLink(
            LinkAnnotation.Url(url, styles),
            start,
            end,
        )
        LinkAction.ClickableLinkAction -> builder.addLink(
            LinkAnnotation.Clickable(url, styles) {
                onLinkClick(url)
            },
            start,
            end,
        )
        else -> Unit
    }
}

/**
 * Splits parsed HTML into an ordered list of blocks. inlineBuilder is null while no inline
 * paragraph is open, and is created lazily by ensureInlineBuilder.
 */
internal fun parseHtmlBlocks(
    html: String,
    tokens: RichTextTokens,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
): List<Block> {
    // Jsoup.parse wraps a fragment in html and body elements, so the content is read from body()
    // below.
    val doc = Jsoup.parse(html)
    val blocks = mutableListOf<Block>()
    val body = doc.body()
    var inlineBuilder: AnnotatedString.Builder? = null

    fun ensureInlineBuilder(): AnnotatedString.Builder =
        inlineBuilder ?: AnnotatedString.Builder().also { inlineBuilder = it }

    // Trims line breaks at the ends, adds the result only if it is not blank, and clears the
    // builder so that the next inline content starts a new paragraph.
    fun flushInline() {
        val builder = inlineBuilder ?: return
        val line = builder.toAnnotatedString().trimWhitespace()
        if (!line.text.isBlank()) {
            blocks.add(Block.Paragraph(line))
        }
        inlineBuilder = null
    }

    fun appendTopLevelNode(node: Node) {
        when (node) {
            is TextNode -> {
                // Whitespace-only text, such as the newline between </p> and <p>, is dropped here.
                // It therefore never opens an empty paragraph.
                val text = node.text()
                if (text.isNotBlank()) {
                    ensureInlineBuilder().append(text)
                }
            }
            is Element -> {
                val tag = node.normalName()
                // Inline tags keep growing the open paragraph. For example, "Hi <b>you</b>
                // <h2>T</h2>" gives Paragraph("Hi you") followed by Heading(2, "T"); the space
                // before <h2> is whitespace-only and is dropped.
                if (tag in inlineFormattingTags) {
                    appendInlineHtmlNode(
                        ensureInlineBuilder(),
                        node,
                        tokens,
                        linkBehaviorType,
                        linkStyles,
                        onLinkClick,
                    )
                    return
                }
                // The open paragraph is flushed before the block element, so the blocks keep the
                // document order.
                flushInline()
                appendBlockElement(node, blocks, tokens, linkBehaviorType, linkStyles, onLinkClick)
            }
            else -> Unit
        }
    }

    body.childNodes().forEach(::appendTopLevelNode)
    // Flushes any inline content that follows the last block element.
    flushInline()

    return blocks
}

/**
 * Turns one top-level non-inline element into zero or more blocks and appends them to out.
 */
private fun appendBlockElement(
    element: Element,
    out: MutableList<Block>,
    tokens: RichTextTokens,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
) {
    // trimWhitespace only strips line breaks at the ends, so leading or trailing spaces in the
    // block text are kept.
    fun blockText(block: Element, stopAtNestedList: Boolean = false): AnnotatedString =
        inlineElementToAnnotatedString(block, tokens, linkBehaviorType, linkStyles, onLinkClick, stopAtNestedList)
            .trimWhitespace()

    val tag = element.normalName()
    if (tag in arrayOf("h1", "h2", "h3", "h4", "h5", "h6")) {
        // The level is read from the tag name, so "h4" gives 4.
        val level = element.normalName().removePrefix("h").toIntOrNull() ?: 3
        out.add(Block.Heading(level, blockText(element)))
        return
    }
    if (tag == "img") {
        out.add(parseHtmlImage(element))
        return
    }
    when (tag) {
        "p" -> {
            // selectFirst searches all descendants, but the loop below only splits out img
            // elements that are direct children of the paragraph.
            if (element.selectFirst("img") != null) {
                // Images inside the paragraph become separate blocks between text paragraphs.
                var paragraph = AnnotatedString.Builder()

                // Emits the text gathered so far and starts a new builder. For example, "A<img>B"
                // gives Paragraph("A"), then Image, then Paragraph("B").
                fun flushParagraph() {
                    val line = paragraph.toAnnotatedString().trimWhitespace()
                    if (!line.text.isBlank()) {
                        out.add(Block.Paragraph(line))
                    }
                    paragraph = AnnotatedString.Builder()
                }

                for (child in element.childNodes()) {
                    if (child is TextNode) {
                        // Direct text nodes are appended without style, because the paragraph's
                        // own tag is never formatted.
                        paragraph.append(child.text())
                        continue
                    }
                    if (child is Element) {
                        if (child.normalName() == "img") {
                            flushParagraph()
                            out.add(parseHtmlImage(child))
                            continue
                        }
                        appendInlineHtmlNode(paragraph, child, tokens, linkBehaviorType, linkStyles, onLinkClick)
                    }
                }
                // Emits any text that follows the last image.
                flushParagraph()
                return
            }
            // Without an image, the whole element becomes one paragraph, and blank results are
            // skipped.
            val line = blockText(element)
            if (line.text.isNotBlank()) out.add(Block.Paragraph(line))
        }
        "blockquote" -> {
            val line = blockText(element)
            if (line.text.isNotBlank()) out.add(Block.Quote(line))
        }
        "pre", "code" -> {
            val code = blockText(element)
            if (code.text.isNotBlank()) out.add(Block.CodeBlock(code))
        }
        "ul" ->
            out.add(
                parseHtmlList(
                    element,
                    ordered = false,
                    tokens = tokens,
                    linkBehaviorType = linkBehaviorType,
                    linkStyles = linkStyles,
                    onLinkClick = onLinkClick,
                ),
            )
        "ol" ->
            out.add(
                parseHtmlList(
                    element,
                    ordered = true,
                    tokens = tokens,
                    linkBehaviorType = linkBehaviorType,
                    linkStyles = linkStyles,
                    onLinkClick = onLinkClick,
                ),
            )
        else -> {
            // Any other tag, such as div or section, is handled like p: split around direct image
            // children, or turned into a single paragraph otherwise.
            if (element.selectFirst("img") != null) {
                // Images inside the element become separate blocks between text paragraphs.
                var paragraph = AnnotatedString.Builder()

                fun flushParagraph() {
                    val line = paragraph.toAnnotatedString().trimWhitespace()
                    if (!line.text.isBlank()) {
                        out.add(Block.Paragraph(line))
                    }
                    paragraph = AnnotatedString.Builder()
                }

                for (child in element.childNodes()) {
                    if (child is TextNode) {
                        paragraph.append(child.text())
                        continue
                    }
                    if (child is Element) {
                        if (child.normalName() == "img") {
                            flushParagraph()
                            out.add(parseHtmlImage(child))
                            continue
                        }
                        appendInlineHtmlNode(paragraph, child, tokens, linkBehaviorType, linkStyles, onLinkClick)
                    }
                }
                flushParagraph()
                return
            }
            val line = blockText(element)
            if (line.text.isNotBlank()) out.add(Block.Paragraph(line))
        }
    }
}

/**
 * Reads only the direct li children of the list element. A missing or non-numeric start attribute
 * defaults to 1.
 */
private fun parseHtmlList(
    listElement: Element,
    ordered: Boolean,
    tokens: RichTextTokens,
    linkBehaviorType: LinkAction,
    linkStyles: TextLinkStyles?,
    onLinkClick: (String) -> Unit,
): Block.ListBlock {
    val items = mutableListOf<Block.ListEntry>()
    // Only the first character of the type attribute is kept, so type="A" gives 'A'. A blank
    // attribute gives null, and orderedPrefix then chooses the style from the nesting depth.
    val typeAttr = listElement.attr("type").ifBlank { null }?.firstOrNull()
    val start = listElement.attr("start").toIntOrNull() ?: 1
    listElement.children().forEach { child ->
        if (child.normalName() != "li") return@forEach
        // With stopAtNestedList set, the item's text leaves out every ul or ol inside it, at any
        // depth.
        val text = inlineElementToAnnotatedString(child, tokens, linkBehaviorType, linkStyles, onLinkClick, true).trimWhitespace()
        // Only the first list that is a direct child of the item is rendered as its nested list.
        // Any other list in the same item appears in neither the text nor the nesting.
        val nestedList = child.children().firstOrNull { it.normalName() in listOf("ul", "ol") }
        val nested = nestedList?.let {
            // Whether the nested list is ordered comes from its own tag, not from the parent list.
            parseHtmlList(it, ordered = it.normalName() == "ol", tokens, linkBehaviorType, linkStyles, onLinkClick)
        }
        items.add(Block.ListEntry(text, nested))
    }
    return Block.ListBlock(
        ordered = ordered,
        items = items,
        typeAttr = typeAttr,
        startIndex = start,
    )
}

/**
 * Falls back to data-src when src is blank; the url stays empty when both are blank. Alignment is
 * always Center.
 */
private fun parseHtmlImage(element: Element): Block.Image {
    val url = element.attr("src").ifBlank { element.attr("data-src") }
    val alt = element.attr("alt").ifBlank { null }
    // A non-integer width attribute, such as "100%", gives null from toIntOrNull, so the inline
    // style is checked instead. For example, "width: 320px" gives 320.
    val width = element.attr("width").toIntOrNull() ?: parsePxFromStyle(element, "width")
    val height = element.attr("height").toIntOrNull() ?: parsePxFromStyle(element, "height")
    val alignment = ImageAlignment.Center
    return Block.Image(url, alt, width, height, alignment)
}

private fun parsePxFromStyle(element: Element, property: String): Int? {
    val style = element.attr("style")
    if (style.isBlank()) return null
    // Only whole-pixel values match. For "12.5px", \d+ stops at the dot, the pattern fails and the
    // result is null.
    val regex = "$property\\s*:\\s*(\\d+)px".toRegex(RegexOption.IGNORE_CASE)
    val match = regex.find(style) ?: return null
    return match.groupValues.getOrNull(1)?.toIntOrNull()
}

/**
 * Cycles through three markers by depth, so depth 3 uses the same marker as depth 0. A space
 * follows the marker.
 */
private fun bulletPrefix(depth: Int): String =
    when (depth % 3) {
        0 -> "\u2022"
        1 -> "\u25e6"
        else -> "\u25aa"
    } + " "

private fun orderedPrefix(index: Int, listType: Char?, depth: Int): String {
    // Without a type attribute the numbering style cycles with the nesting depth.
    val type = listType ?: when (depth % 5) {
        0 -> '1'
        1 -> 'a'
        2 -> 'i'
        3 -> 'A'
        else -> 'I'
    }
    return when (type) {
        '1' -> index.toString()
        'A' -> letterIndex(index, lowerCase = false)
        'I' -> romanNumeral(index, lowerCase = false)
        'a' -> letterIndex(index, lowerCase = true)
        'i' -> romanNumeral(index, lowerCase = true)
        else -> index.toString()
    } + ". "
}

/**
 * Uses bijective base 26: 1 gives A, 26 gives Z and 27 gives AA. Tracing 28: value becomes 27, 27
 * % 26 = 1 appends 'B', value becomes 1; then value becomes 0 and 'A' is appended. Reversed, that
 * is "AB". Zero or negative indices give an empty string, so the prefix is just ". ".
 */
private fun letterIndex(index: Int, lowerCase: Boolean): String {
    val sb = StringBuilder()
    var value = index
    while (value > 0) {
        value--
        sb.append('A' + (value % 26))
        value /= 26
    }
    val result = sb.reverse().toString()
    return if (lowerCase) result.lowercase() else result
}

/**
 * Greedy subtraction over values that include the subtractive pairs. For example, 14 takes X and
 * then IV, giving "XIV".
 */
private fun romanNumeral(number: Int, lowerCase: Boolean): String {
    val numerals = listOf(
        1000 to "M",
        900 to "CM",
        500 to "D",
        400 to "CD",
        100 to "C",
        90 to "XC",
        50 to "L",
        40 to "XL",
        10 to "X",
        9 to "IX",
        5 to "V",
        4 to "IV",
        1 to "I",
    )
    var remainder = number.coerceIn(1, 3999)
    val sb = StringBuilder()
    for ((value, symbol) in numerals) {
        while (remainder >= value) {
            sb.append(symbol)
            remainder -= value
        }
    }
    val result = sb.toString()
    return if (lowerCase) result.lowercase() else result
}

/** Removes leading and trailing line breaks. */
private fun AnnotatedString.trimWhitespace(): AnnotatedString {
    var start = 0
    var end = length
    // Only '\n' counts, so spaces and tabs at the ends are kept. When nothing is trimmed, the same
    // instance is returned; otherwise subSequence clips the spans to the remaining range.
    while (start < end && this[start] == '\n') start++
    while (end > start && this[end - 1] == '\n') end--
    if (start == 0 && end == length) return this
    return subSequence(start, end)
}

/**
 * True when the text has '<', optional whitespace and at least one letter, with a '>' anywhere
 * later. "<b>hi" matches; "1 < 2" does not, because no letter follows the '<'.
 */
private fun isHtmlContent(text: String): Boolean =
    htmlPattern.toRegex().containsMatchIn(text)

@Composable
private fun RenderHtmlList(
    list: Block.ListBlock,
    tokens: RichTextTokens,
    depth: Int,
) {
    // Each list level is indented by listIndentPerLevel times its depth. A nested list is drawn
    // inside its parent item's text column, so its indent adds to the parent's offset and the
    // marker width.
    Column(modifier = Modifier.padding(start = tokens.spacing.listIndentPerLevel * depth)) {
        val start = list.startIndex
        list.items.forEachIndexed { index, item ->
            Row {
                val prefix = if (list.ordered) {
                    // Numbering starts at startIndex and counts up by position. With start="3" the
                    // items read 3, 4, 5 in the chosen style.
                    orderedPrefix(start + index, list.typeAttr, depth)
                } else {
                    bulletPrefix(depth)
                }
                Text(
                    text = prefix,
                    modifier = Modifier.padding(end = 8.dp),
                    style = tokens.listMarker.mergeInto(MaterialTheme.typography.bodyLarge, tokens.global),
                )
                // weight(1f) gives the text column the rest of the row's width, so long items wrap
                // beside the marker instead of under it.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = item.text,
                        style = tokens.paragraph.mergeInto(MaterialTheme.typography.bodyLarge, tokens.global),
                    )
                    val nested = item.nested
                    if (nested != null) {
                        Spacer(modifier = Modifier.height(tokens.spacing.listItemSpacing))
                        RenderHtmlList(nested, tokens, depth + 1)
                    }
                }
            }
            // Spacing goes only between items; none is added after the last one.
            if (index != list.items.lastIndex) {
                Spacer(modifier = Modifier.height(tokens.spacing.listItemSpacing))
            }
        }
    }
}

/**
 * Default design tokens for [HtmlRichText]; every argument left out takes the app theme's value.
 */
@Composable
fun RichTextTokens.Companion.defaultTokens(
    bodyFontSize: TextUnit? = null,
    smallFontSize: TextUnit? = null,
    bodyLineHeight: TextUnit? = null,
    quoteLineHeight: TextUnit? = null,
    headings: HeadingSet? = null,
    bodyFontWeight: FontWeight = FontWeight.Medium,
    linkFontWeight: FontWeight = FontWeight.Normal,
    listMarkerFontWeight: FontWeight = FontWeight.Light,
    accentColor: Color = LocalAppTheme.current.colors.textPrimary,
    textColor: Color = LocalAppTheme.current.colors.textSecondary,
    linkColor: Color = accentColor,
    fontFamily: FontFamily = defaultFontFamily,
    codeFontFamily: FontFamily = fontFamily,
    headingFontFamily: FontFamily = defaultFontFamily,
    lineHeightTrim: LineHeightStyle.Trim = LineHeightStyle.Trim.Both,
    lineHeightAlignment: LineHeightStyle.Alignment = LineHeightStyle.Alignment.Bottom,
    spacing: SpacingTokens = SpacingTokens(),
): RichTextTokens {
    // Every parameter left null or at its default falls back to the values below. Body text is
    // 16sp with a 28sp line height, small text is 14sp, and quotes use a 30sp line height.
    val config = GlobalTypography(false, lineHeightTrim, lineHeightAlignment, fontFamily)
    // The default headings go from 30sp for level 1 down to 16sp for level 6. All use accentColor,
    // Black weight and headingFontFamily.
    val headingTokens = headings ?: HeadingSet(
        TextStyleOverride(30.sp, accentColor, FontWeight.Black, fontFamily = headingFontFamily, lineHeight = 44.sp),
        TextStyleOverride(24.sp, accentColor, FontWeight.Black, fontFamily = headingFontFamily, lineHeight = 38.sp),
        TextStyleOverride(22.sp, accentColor, FontWeight.Black, fontFamily = headingFontFamily, lineHeight = 34.sp),
        TextStyleOverride(20.sp, accentColor, FontWeight.Black, fontFamily = headingFontFamily, lineHeight = 30.sp),
        TextStyleOverride(18.sp, accentColor, FontWeight.Black, fontFamily = headingFontFamily, lineHeight = 28.sp),
        TextStyleOverride(16.sp, accentColor, FontWeight.Black, fontFamily = headingFontFamily, lineHeight = 24.sp),
    )
    val paragraph = TextStyleOverride(
        bodyFontSize ?: 16.sp,
        textColor,
        bodyFontWeight,
        fontFamily = fontFamily,
        lineHeight = bodyLineHeight ?: 28.sp,
    )
    val quote = TextStyleOverride(
        bodyFontSize ?: 16.sp,
        textColor,
        bodyFontWeight,
        FontStyle.Italic,
        fontFamily,
        quoteLineHeight ?: 30.sp,
    )
    // The code-block token is always Monospace. codeFontFamily only affects the inline code token
    // at the end of InlineTokens.
    val code = TextStyleOverride(
        smallFontSize ?: 14.sp,
        textColor,
        fontFamily = FontFamily.Monospace,
        lineHeight = bodyLineHeight ?: 28.sp,
    )
    val listMarker = TextStyleOverride(
        bodyFontSize ?: 16.sp,
        textColor,
        listMarkerFontWeight,
        fontFamily = fontFamily,
        lineHeight = bodyLineHeight ?: 28.sp,
    )
    // These arguments are positional, so their order must match InlineTokens' constructor. HTML
    // spans lose the fontSize and fontFamily set here in spanStyleForTag, but plain text passes
    // the link style through whole, so its size and family do apply there.
    val inline = InlineTokens(
        TextStyleOverride(
            bodyFontSize ?: 16.sp,
            linkColor,
            linkFontWeight,
            fontFamily = fontFamily,
            textDecoration = TextDecoration.Underline,
        ),
        TextStyleOverride(bodyFontSize ?: 16.sp, accentColor, FontWeight.Bold, fontFamily = fontFamily),
        TextStyleOverride(bodyFontSize ?: 16.sp, textColor, fontStyle = FontStyle.Italic, fontFamily = fontFamily),
        TextStyleOverride(
            bodyFontSize ?: 16.sp,
            textColor,
            fontFamily = fontFamily,
            textDecoration = TextDecoration.Underline,
        ),
        TextStyleOverride(
            bodyFontSize ?: 16.sp,
            textColor,
            fontFamily = fontFamily,
            textDecoration = TextDecoration.LineThrough,
        ),
        TextStyleOverride(smallFontSize ?: 14.sp, textColor, fontFamily = codeFontFamily),
    )
    return RichTextTokens(headingTokens, paragraph, quote, code, listMarker, inline, spacing, config)
}

/**
 * Rich text that renders either HTML or plain text.
 *
 * @param text HTML or plain text to render.
 * @param tokens design tokens for text, lists, headings, links, and spacing.
 * @param customRules plain-text regex spans; applied only to plain text.
 * @param isHtml overrides auto-detection; `null` uses a lightweight HTML pattern check.
 * @param linkBehaviorType how links behave.
 * @param linkStyles optional styles for links.
 * @param onLinkClick invoked for [LinkBehaviorType.Clickable] links.
 * @param onCustomSpanClick invoked for spans matched by [customRules].
 */
@Composable
fun HtmlRichText(
    text: String,
    modifier: Modifier = Modifier,
    tokens: RichTextTokens = RichTextTokens.defaultTokens(),
    customRules: List<CustomSpanRule> = emptyList(),
    isHtml: Boolean? = null,
    linkBehaviorType: LinkAction = LinkAction.ClickableLinkAction,
    linkStyles: TextLinkStyles? = null,
    onLinkClick: (String) -> Unit = {},
    onCustomSpanClick: (String, String) -> Unit = { _, _ -> },
) {
    // With isHtml null, the regex check runs on every recomposition, because it is not remembered.
    val textIsHtml = isHtml ?: isHtmlContent(text)
    Timber.d("isHtml: $textIsHtml")

    if (textIsHtml) {
        // The result is remembered per text value, so unchanged text is not processed again on
        // recomposition.
        val html = remember(text) { text.escapeHtml() }
        // The default linkBehaviorType here is ClickableLinkAction, while both renderers below
        // default to UrlLinkAction when they are called directly.
        HtmlRichTextHtml(html, modifier, tokens, linkBehaviorType, linkStyles, onLinkClick)
    } else {
        HtmlRichTextPlain(
            text,
            modifier,
            tokens,
            customRules,
            linkBehaviorType,
            linkStyles,
            onLinkClick = onLinkClick,
            onCustomSpanClick = onCustomSpanClick,
        )
    }
}

/**
 * Renders HTML as a column of blocks (headings, paragraphs, lists, quotes, code and images).
 */
@Composable
fun HtmlRichTextHtml(
    html: String,
    modifier: Modifier = Modifier,
    tokens: RichTextTokens = RichTextTokens.defaultTokens(),
    linkBehaviorType: LinkAction = LinkAction.UrlLinkAction,
    linkStyles: TextLinkStyles? = null,
    onLinkClick: (String) -> Unit = {},
) {
    // Parsing is cached per html, tokens, linkBehaviorType and linkStyles. onLinkClick is not a
    // key, so the lambda captured on the first parse stays in the link annotations until one of
    // the keys changes.
    val blocks by remember(html, tokens, linkBehaviorType, linkStyles) {
        mutableStateOf(
            parseHtmlBlocks(
                html,
                tokens = tokens,
                linkBehaviorType = linkBehaviorType,
                linkStyles = linkStyles,
                onLinkClick = onLinkClick,
            ),
        )
    }
    Column(modifier = modifier) {
        blocks.forEachIndexed { index, block ->
            when (block) {
                is Block.Heading -> {
                    val token = tokens.headings.headingAt(block.level)
                    // Each level picks a Material base style that the heading token is merged
                    // into. Levels 6 and above use titleSmall.
                    val headingStyle = when (block.level) {
                        1 -> MaterialTheme.typography.headlineLarge
                        2 -> MaterialTheme.typography.headlineMedium
                        3 -> MaterialTheme.typography.headlineSmall
                        4 -> MaterialTheme.typography.titleLarge
                        5 -> MaterialTheme.typography.titleMedium
                        else -> MaterialTheme.typography.titleSmall
                    }
                    Text(
                        text = block.text,
                        style = token.mergeInto(headingStyle, tokens.global),
                    )
                }
                is Block.Paragraph -> {
                    Text(
                        text = block.text,
                        style = tokens.paragraph.mergeInto(MaterialTheme.typography.bodyLarge, tokens.global),
                    )
                }
                is Block.Quote -> {
                    val style = tokens.quote.mergeInto(MaterialTheme.typography.bodyLarge, tokens.global)
                    // Quotes reuse the per-level list indent as their left inset.
                    Text(
                        text = block.text,
                        modifier = Modifier.padding(start = tokens.spacing.listIndentPerLevel),
                        style = style,
                    )
                }
                is Block.CodeBlock -> {
                    Text(
                        text = block.text,
                        style = tokens.codeBlock.mergeInto(MaterialTheme.typography.bodyMedium, tokens.global),
                    )
                }
                is Block.ListBlock -> {
                    // Top-level lists start at depth 0, so the first level has no indent and uses
                    // the first marker and numbering style.
                    RenderHtmlList(block, tokens, 0)
                }
                is Block.Image -> {
                    // A fresh Modifier is passed, so the caller's modifier applies only to the
                    // surrounding Column.
                    HtmlImage(
                        block.src,
                        block.alt,
                        Modifier,
                        block.width,
                        block.height,
                        block.alignment,
                        placeholderColor = LocalAppTheme.current.colors.textPrimary,
                    )
                }
            }
            // paragraphSpacing goes between blocks only, not after the last one.
            if (index != blocks.lastIndex) {
                Spacer(modifier = Modifier.height(tokens.spacing.paragraphSpacing))
            }
        }
    }
}

/**
 * Renders plain text split into paragraphs at blank lines, with URLs and [customRules] spans linked.
 */
@Composable
fun HtmlRichTextPlain(
    plain: String,
    modifier: Modifier = Modifier,
    tokens: RichTextTokens = RichTextTokens.defaultTokens(),
    customRules: List<CustomSpanRule> = emptyList(),
    linkBehaviorType: LinkAction = LinkAction.UrlLinkAction,
    linkStyles: TextLinkStyles? = null,
    paragraphGap: Dp = 14.dp,
    onLinkClick: (String) -> Unit = {},
    onCustomSpanClick: (String, String) -> Unit = { _, _ -> },
) {
    // The text is trimmed, split wherever two or more line breaks (CRLF or LF) are consecutive,
    // and the remaining CRLFs are turned into LF. Blank pieces are removed. For example,
    // "a\r\n\r\nb\r\nc" gives ["a", "b\nc"].
    val paragraphs = remember(plain) {
        plain.trim()
            .split(Regex("(?:\\r?\\n){2,}"))
            .map { Regex("\\r?\\n").replace(it, "\n") }
            .filter { !it.isBlank() }
    }
    Column(modifier = modifier) {
        paragraphs.forEachIndexed { index, paragraph ->
            val annotated = remember(paragraph, tokens, customRules, linkBehaviorType, linkStyles) {
                // The link style is passed through toTextStyle unchanged, so URL spans in plain
                // text keep the link token's size and family.
                buildPlainAnnotatedString(
                    paragraph,
                    tokens.inline.link.toTextStyle(tokens.global),
                    customRules,
                    linkBehaviorType,
                    linkStyles,
                    onLinkClick,
                    onCustomSpanClick,
                )
            }
            Text(
                text = annotated,
                style = tokens.paragraph.mergeInto(MaterialTheme.typography.bodyLarge, tokens.global),
            )
            if (index != paragraphs.lastIndex) {
                // An unspecified paragraph spacing falls back to the block spacing plus the gap.
                Spacer(
                    modifier = Modifier.height(
                        if (tokens.spacing.plainParagraphSpacing != Dp.Unspecified) {
                            tokens.spacing.plainParagraphSpacing
                        } else {
                            tokens.spacing.paragraphSpacing + paragraphGap
                        },
                    ),
                )
            }
        }
    }
}

/** Returns the markup unchanged. */
private fun String.escapeHtml(): String = this
