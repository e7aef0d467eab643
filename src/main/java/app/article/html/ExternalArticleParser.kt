/*
 * Turns article HTML into an ordered, flat list of ContentItem entries whose type is "text" or
 * "iframe". expandEmbeddedLists scans existing items and replaces each HTML-carrying item that
 * holds div, ol, ul or iframe markup with the output of splitHtmlLists. splitHtmlLists cleans the
 * raw string and cuts it line by line into fragments, keeping multi-line ul/ol blocks whole. It
 * then runs parseHtmlFragment on each fragment, and every call appends to one shared output list.
 * isEmbedHtml and normalizeText are member extensions, so callers need the object in scope to use
 * them.
 */
package app.article.html

import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Parser
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO

object ExternalArticleParser {

    /**
     * Parse fragmen HTML menjadi elemen konten (text atau iframe)
     */
    fun parseHtmlFragment(fragmentHtml: String, out: MutableList<ExternalArticleDTO.ContentItem>) {
        // Jsoup wraps the fragment in a body, and only that body's direct children are walked
        // below, so an iframe nested inside a div or p stays inside the surrounding text item's
        // HTML.
        val doc = Jsoup.parseBodyFragment(fragmentHtml)
        val body = doc.body()
        val textBuffer = StringBuilder()

        // Emits the buffered HTML as one trimmed text item, with the same string in body and
        // metaBody.text. Whitespace-only runs produce no item. The buffer is reset in every case.
        fun flushText() {
            val txt = textBuffer.toString().trim()
            if (txt.isNotEmpty()) {
                out.add(
                    ExternalArticleDTO.ContentItem(
                        type = "text",
                        body = txt,
                        metaBody = ExternalArticleDTO.ContentItem.MetaBody(
                            text = txt
                        )
                    )
                )
            }
            textBuffer.setLength(0)
        }

        fun appendNode(node: Node) {
            // Children that are neither TextNode nor Element are dropped without adding anything.
            when (node) {
                is TextNode -> {
                    // TextNode: gabungkan ke buffer
                    textBuffer.append(node.outerHtml())
                }
                is Element -> {
                    when (node.tagName().lowercase()) {
                        "iframe" -> {
                            // Buffered text must be emitted before the iframe to keep document
                            // order: "<p>a</p><iframe></iframe><p>b</p>" yields text, iframe,
                            // text.
                            flushText()
                            val outer = node.outerHtml()
                            out.add(
                                ExternalArticleDTO.ContentItem(
                                    type = "iframe",
                                    body = outer.trim(),
                                    metaBody = ExternalArticleDTO.ContentItem.MetaBody(
                                        text = outer.trim()
                                    )
                                )
                            )
                        }
                        else -> {
                            // Tag lain tetap ke buffer untuk diproses 'text'
                            textBuffer.append(node.outerHtml())
                        }
                    }
                }
            }
        }

        for (child in body.childNodes()) appendNode(child)
        // Emits any text after the last iframe, which would otherwise stay in the buffer and be
        // lost.
        flushText()
    }

    fun expandEmbeddedLists(content: List<ExternalArticleDTO.ContentItem>): List<ExternalArticleDTO.ContentItem> {
        if (content.isEmpty()) return emptyList()

        val modern = mutableListOf<ExternalArticleDTO.ContentItem>()
        // Including null means untyped items are also checked for embedded markup.
        val htmlCapableTypes = setOf("text", "url", "iframe", null)

        content.forEach { item ->
            val t = item.type?.lowercase()
            // body takes precedence over metaBody.text. If both are null the string is empty,
            // looksLikeEmbed is false and the item passes through unchanged.
            val html = item.body ?: item.metaBody?.text.orEmpty()

            val looksLikeEmbed =
                html.contains("<div", ignoreCase = true) ||
                        html.contains("<ol", ignoreCase = true) ||
                        html.contains("<ul", ignoreCase = true) ||
                        html.contains("<iframe", ignoreCase = true)

            if (t in htmlCapableTypes && looksLikeEmbed) {
                val expanded = splitHtmlLists(html)
                // When splitting yields nothing, the original item is kept so its content is not
                // dropped. Otherwise it is replaced by the text/iframe items, and an original
                // "url" type is not carried over.
                if (expanded.isEmpty()) {
                    modern += item
                } else {
                    modern += expanded
                }
            } else {
                modern += item
            }
        }

        return modern
    }

    /**
     * Plain case-insensitive substring test, so any occurrence of these markers anywhere in the
     * string counts.
     */
    fun String?.isEmbedHtml(): Boolean {
        if (this == null) return false
        val h = this.lowercase()
        return h.contains("<script") ||
                h.contains("<iframe") ||
                h.contains("tradingview-widget") ||
                h.contains("tv.js")
    }

    fun String.normalizeText(): String {
        // Blank input, including whitespace-only, is returned as-is without trimming.
        if (this.isBlank()) return this

        // 1) Decode HTML entities supaya jadi karakter asli (dijalankan dua kali)
        var clean = Parser.unescapeEntities(Parser.unescapeEntities(this, false), false)

        // 2) Ganti karakter whitespace khusus Unicode ke spasi biasa
        clean = clean
            .replace("\u00A0", " ") // NBSP (non-breaking space)
            .replace("\u202F", " ") // Narrow NBSP
            .replace("\u2007", " ") // Figure space
            .replace("\u2009", " ") // Thin space
            .replace("\u2002", " ") // En space
            .replace("\u2003", " ") // Em space

        // 3) Ganti dash aneh ke dash standar
        clean = clean
            .replace("\u2013", "-") // en dash
            .replace("\u2014", "-") // em dash
            .replace("\u2212", "-") // minus sign

        // 4) Ganti quote melengkung ke quote lurus
        clean = clean
            // Single quotes
            .replace("\u2018", "'")  // left single
            .replace("\u2019", "'")  // right single (apostrophe)
            .replace("\u201A", "'")  // low-9 single
            .replace("\u201B", "'")  // high-reversed-9 single
            // Double quotes
            .replace("\u201C", "\"") // left double
            .replace("\u201D", "\"") // right double
            .replace("\u201E", "\"") // low-9 double
            .replace("\u00AB", "\"") // guillemet kiri
            .replace("\u00BB", "\"") // guillemet kanan

        // 5) Ganti unicode ellipsis ke tiga titik
        clean = clean.replace("\u2026", "...")

        // 6) Normalisasi prime symbol
        clean = clean
            .replace("\u2032", "'")   // prime
            .replace("\u2033", "\"")  // double prime

        // 7) Ganti middle dot ke titik (.)
        clean = clean.replace("\u00B7", ".")  // MIDDLE DOT

        // 8) Rapikan whitespace lain supaya tidak ada double-space
        clean = clean.replace("\\s+".toRegex(), " ").trim()

        return clean
    }


    fun cleanRawHtml(raw: String): String {
        // Blank input is returned unchanged.
        if (raw.isBlank()) return raw

        // "width : 100% !;" becomes "width:100%;". The later replacements turn the six-character
        // literal sequences such as backslash-u003C into the actual character.
        return raw
            // 1) Normalisasi CSS width
            .replace(Regex("width\\s*:\\s*100%\\s*!;"), "width:100%;")
            // 2) Kalau masih ada escape unicode literal
            .replace("\\u003C", "<")
            .replace("\\u003E", ">")
            .replace("\\u0026", "&")
    }



    fun splitHtmlLists(rawHtml: String): List<ExternalArticleDTO.ContentItem> {
        val html = cleanRawHtml(rawHtml).trim()
        if (html.isEmpty()) return emptyList()

        // Splits only on '\n'; a trailing '\r' is removed by the trim below.
        val lines = html.split('\n')

        var isList = false
        var listTag: String? = null  // "ul" atau "ol"
        val listBuffer = StringBuilder()
        val fragments = mutableListOf<String>()

        // Acts only while inside a list, so the final call after the loop does nothing unless a
        // list is still open.
        fun flushList() {
            if (isList) {
                fragments += listBuffer.toString()
                listBuffer.setLength(0)
                isList = false
                listTag = null
            }
        }

        for (line in lines) {
            val trimmed = line.trim()
            if (trimmed.isEmpty()) continue

            if (!isList) {
                // A line that opens and also closes the same list tag counts as a one-liner and
                // becomes its own fragment: "<ul><li>a</li></ul>" stays a single fragment.
                val isOlStart = trimmed.contains("<ol", ignoreCase = true)
                val isUlStart = trimmed.contains("<ul", ignoreCase = true)
                val isOlOneLiner = trimmed.contains("</ol>", ignoreCase = true)
                val isUlOneLiner = trimmed.contains("</ul>", ignoreCase = true)

                when {
                    // ol is checked first, so a line that opens both kinds of list is tracked as
                    // ol.
                    isOlStart && !isOlOneLiner -> {
                        isList = true
                        listTag = "ol"
                        listBuffer.append(trimmed).append('\n')
                    }

                    isUlStart && !isUlOneLiner -> {
                        isList = true
                        listTag = "ul"
                        listBuffer.append(trimmed).append('\n')
                    }

                    else -> {
                        fragments += trimmed
                    }
                }
            } else {
                // Lines inside an open list are buffered until one contains the matching closing
                // tag. For example, "<ul>", "<li>a</li>", "</ul>" become one fragment
                // "<ul>\n<li>a</li>\n</ul>\n".
                listBuffer.append(trimmed).append('\n')
                val endTag = if (listTag == "ol") "</ol>" else "</ul>"
                if (trimmed.contains(endTag, ignoreCase = true)) {
                    flushList()
                }
            }
        }

        // A list still open at the end is emitted as-is, so its lines are not lost.
        flushList()

        if (fragments.isEmpty()) {
            fragments += html
        }

        val items = mutableListOf<ExternalArticleDTO.ContentItem>()
        // Each fragment is parsed on its own into the shared list, so "<p>a</p>\n<p>b</p>" gives
        // two text items in line order.
        for (f in fragments) {
            parseHtmlFragment(f, items)
        }

        return items
    }
}
