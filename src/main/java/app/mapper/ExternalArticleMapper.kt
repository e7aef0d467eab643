/*
 * Converts an external article DTO into an ordered list of UI content items. mapToUiBlocks first
 * flattens embedded lists through ExternalArticleParser. It then drops separators and text, url or
 * heading blocks that have no text, and maps each remaining item by its lowercased type into
 * heading, text, link, iframe, list, image or fallback blocks. Header blocks for category, title
 * and authors go in front, and an editor block is appended last. pickThumbnailUrl chooses an image
 * URL by a fixed size preference, and stripQuery returns the last path segment of a URL with its
 * query removed.
 */
package app.mapper

import androidx.compose.ui.text.style.TextAlign
import app.article.html.ExternalArticleParser
import app.mapper.ContentItem.CaptionImage
import app.mapper.ContentItem.IframeBlock
import app.mapper.ContentItem.SeparatorBlock
import app.mapper.ContentItem.TextBlock
import app.mapper.ContentItem.UnknownBlock
import app.mapper.ContentItem.UrlLinkBlock
import app.util.normalizeHeadingTag
import app.util.parseHeadingLevel
import app.util.removeEmptyLinks
import app.util.toPlainText
import app.util.wrapWithTag
import app.util3.StringHelper
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import logging.Logger
import app.article.html.ExternalArticleParser.normalizeText
import app.article.html.ExternalArticleParser.isEmbedHtml

object ExternalArticleMapper {

    /**
     * Only items of these types are dropped by the filter when their text is blank after trimming.
     * Every other type passes the filter whatever its content.
     */
    private val SUPPORTED_TAGS: Set<String> = setOf(
        "text", "url", "h1", "h2", "h3", "h4", "h5", "h6"
    )

    // Helper for finding specific size in sizes
    private fun findImageUrl(sizes: Map<String, ExternalArticleDTO.ImageSize>, key: String): String? {
        // Returns null when the key is absent or its entry has no permalink, which lets the caller
        // chain fallbacks with the elvis operator.
        return sizes[key]?.permalink
    }

    // Get thumbnail URL from content item's metadata
    fun pickThumbnailUrl(meta: ExternalArticleDTO.ContentItem.MetaBody?): String? {
        // A null meta gives an empty map, so every lookup misses and the result is null. With
        // sizes holding only large and original, the large permalink wins. With none of the named
        // keys, the permalink of the map's first entry is used.
        val sizes = meta?.sizes ?: emptyMap()
        // Try to get from sizes first, then any size, then the source
        return findImageUrl(sizes, "medium")
            ?: findImageUrl(sizes, "postThumbnail")
            ?: findImageUrl(sizes, "mediumLarge")
            ?: findImageUrl(sizes, "large")
            ?: findImageUrl(sizes, "original")
            ?: sizes.values.firstOrNull()?.permalink
            ?: meta?.src
    }

    // Main Content append Editors Names and Category append to main List
    fun mapToUiBlocks(article: ExternalArticleDTO): List<ContentItem> {
        // Empty content returns before any header blocks are built, so an article with a title but
        // no content yields an empty list.
        if (article.content.isEmpty()) return emptyList()

        // Expand embedded blocks into flat ContentItems
        val expanded: List<ExternalArticleDTO.ContentItem> = ExternalArticleParser.expandEmbeddedLists(article.content)

        // Drop separators and supported blocks without text
        val filtered: List<ExternalArticleDTO.ContentItem> = expanded.filter { item ->
            val type = item.type?.lowercase()

            // Skip separator types
            if (type == "separator") {
                return@filter false
            }

            // Other types are kept as they are
            if (type !in SUPPORTED_TAGS) {
                // Image, iframe, list and null types are kept here even when they carry no text,
                // so an image that has only a URL survives.
                return@filter true
            }

            // Skip empty text
            val rawCandidate = item.body ?: item.metaBody?.text.orEmpty()
            val candidate = rawCandidate.trim()
            if (candidate.isEmpty()) {
                return@filter false
            }
            candidate.isEmbedHtml()
            candidate.toPlainText().trim()
            true
        }

        // Convert ContentItem DTOs to ContentItem UI items
        val mapped = filtered.map { item ->
            val type = item.type?.lowercase()
            val meta = item.metaBody
            val align = item.align

            // Get raw HTML content
            val htmlContent = item.body ?: meta?.text
            // Empty links are removed and the result trimmed before normalizeText runs. A missing
            // body and meta text give an empty string.
            val rawHtml = (htmlContent?.removeEmptyLinks()?.trim().orEmpty()).normalizeText()
            val cleanedBody = rawHtml.toPlainText()

            // Checked first, so any type that parseHeadingLevel recognizes takes the heading
            // branch before the type-name checks below.
            val headingLevel = type.parseHeadingLevel()

            when {
                headingLevel != null -> {
                    // Only the HTML passes through normalizeHeadingTag with the parsed level;
                    // plainText still comes from the unnormalized rawHtml.
                    val normalizedTag = rawHtml.normalizeHeadingTag(headingLevel)
                    TextBlock(
                        type = type.orEmpty(),
                        align = align.alignmentOf(),
                        html = normalizedTag,
                        plainText = cleanedBody
                    )
                }

                type == "text" || type == "url" -> {
                        Logger.d("mapToUiBlocks::text: $rawHtml, type: $type")
                        // Embed HTML takes priority over a link, so a url item whose body is embed
                        // HTML becomes an IframeBlock even when meta.src is set.
                        if (rawHtml.isEmbedHtml()) {
                            IframeBlock(
                                type = type.orEmpty(),
                                html = rawHtml
                            )
                        } else {
                            val href = meta?.src
                            // A blank or missing meta.src falls back to a plain TextBlock, so a
                            // url-typed item without an href renders as ordinary text.
                            if (!href.isNullOrBlank()) {
                                UrlLinkBlock(
                                    type = type.orEmpty(),
                                    align = align.alignmentOf(),
                                    href = href,
                                    html = rawHtml,
                                    plainText = cleanedBody,
                                )
                            } else {
                                TextBlock(
                                    type = type.orEmpty(),
                                    align = align.alignmentOf(),
                                    html = rawHtml,
                                    plainText = cleanedBody
                                )
                            }
                        }
                    }

                type == "ul" || type == "ol" -> {
                    // The HTML is wrapped in a tag named after the type, ul or ol.
                    TextBlock(
                        type = type.orEmpty(),
                        align = align.alignmentOf(),
                        html = rawHtml.wrapWithTag(type.orEmpty()),
                        plainText = cleanedBody
                    )
                }

                type == "iframe" -> {
                    IframeBlock(
                        type = type.orEmpty(),
                        html = rawHtml
                    )
                }

                type == "image" -> {
                    // A null or empty caption falls back to the item's HTML, so an image without a
                    // caption shows its body text, trimmed.
                    val caption = (meta?.caption.takeIf { !it.isNullOrEmpty() } ?: rawHtml).trim()
                    val url = pickThumbnailUrl(meta) ?: meta?.src
                    // A blank or missing URL turns the item into an UnknownBlock that holds its
                    // HTML instead of an image.
                    if (!url.isNullOrBlank()) {
                        CaptionImage(
                            type = type.orEmpty(),
                            align = align.alignmentOf(),
                            src = url,
                            alt = meta?.alt,
                            caption = caption,
                            photographer = meta?.photographerName,
                            credit = meta?.credit,
                            width = meta?.width,
                            height = meta?.height,
                        )
                    } else {
                        UnknownBlock(
                            type = type.orEmpty(),
                            rawType = item.type,
                            html = rawHtml,
                        )
                    }
                }

                type == "caption" -> {
                    val url = pickThumbnailUrl(meta) ?: meta?.src
                    if (!url.isNullOrBlank()) {
                        // Unlike the image branch, meta.caption is passed as is here, with no
                        // fallback to the body and no trimming.
                        CaptionImage(
                            type = type.orEmpty(),
                            align = align.alignmentOf(),
                            src = url,
                            alt = meta?.alt,
                            caption = meta?.caption,
                            photographer = meta?.photographerName,
                            credit = meta?.credit,
                            width = meta?.width,
                            height = meta?.height,
                        )
                    } else {
                        UnknownBlock(
                            type = type.orEmpty(),
                            rawType = item.type,
                            html = rawHtml,
                        )
                    }
                }

                type == "separator" -> {
                    SeparatorBlock(
                        type = type.orEmpty(),
                    )
                }

                else -> {
                    // Any type not matched above ends up here, keeping its raw, un-lowercased type
                    // and the cleaned HTML.
                    UnknownBlock(
                        type = type.orEmpty(),
                        align = align.alignmentOf(),
                        html = rawHtml,
                        rawType = item.type,
                    )
                }
            }
        }

        // Create header items without modifying raw content
        val byline = article.articleByLine?.trim().orEmpty()
        // Names are trimmed before the emptiness check, so whitespace-only names are dropped as
        // well.
        val editorNames = article.editors.map { it.name?.trim() }
            .filter { !it.isNullOrEmpty() }
            .filterNotNull()
        // Only the first category is used, with its words capitalized through StringHelper. No
        // category, or a null name, gives an empty rubric.
        val rubric = article.category.firstOrNull()?.name?.trim()?.let {
            with(StringHelper) { it.capitalizeWords() }
        }.orEmpty()
        // A null formatted date becomes an empty string.
        val publishDate = article.dates.formatPublishedDate().orEmpty()
        val title = (article.title?.trim().orEmpty()).normalizeText()

        // Create header cards as ContentItem objects
        val headerItems = buildList<ContentItem> {
            // A rubric of exactly "-" counts as no category.
            if (rubric.isNotEmpty() && rubric != "-") add(ContentItem.RubricBlock(
                type = "category",
                align = TextAlign.Start,
                html = rubric
            ))
            if (title.isNotEmpty()) add(ContentItem.TitleBlock(
                type = "title",
                align = TextAlign.Start,
                html = title
            ))
            // The byline comes first, then the editors. Byline A with editors B and C is joined as
            // "A, B, C", wrapped in a b tag and prefixed with "Oleh ".
            if (byline.isNotEmpty() || editorNames.isNotEmpty()) {
                val authors = buildList {
                    if (byline.isNotEmpty()) {
                        add(byline)
                    }
                    addAll(editorNames)
                }
                val authorsByLineDisplay = authors.joinToString(", ").takeIf { it.isNotEmpty() }
                if (authorsByLineDisplay != null){
                    add(
                        ContentItem.PublisherBlock(
                            type = "redaction",
                            align = TextAlign.Start,
                            articleBy = byline,
                            editors = editorNames,
                            html = "Oleh ".plus(authorsByLineDisplay.wrapWithTag("b")),
                            publishDate = publishDate
                        )
                    )
                }
            }
        }

        // Combine mapped content and header cards
        return mapped.toMutableList().apply {
            // Add header cards at the beginning if any
            if (headerItems.isNotEmpty()) {
                // Inserting at index 0 keeps the header order of rubric, title and publisher ahead
                // of all mapped content.
                addAll(0, headerItems)
            }

            // Add editors section at the end
            if (editorNames.isNotEmpty()) {
                // When editors exist they appear twice: once in the publisher block and again in
                // this closing block.
                add(
                    ContentItem.EditorBlock(
                        type = "editor",
                        align = TextAlign.Start,
                        editors = editorNames,
                        html = "Editor ".plus(editorNames.joinToString(", ").wrapWithTag("b")),
                        publishDate = publishDate
                    )
                )
            }
        }
    }

    // Helpers
    fun String.stripQuery(): String {
        // Blank input returns an empty string. Otherwise the part before the first "?" is cut
        // after the last slash, so "a/b.jpg?x=1" gives "b.jpg", and a string with no slash gives
        // an empty string.
        if (this.isBlank()) return ""
        return try {
            this.substringBefore("?").substringAfterLast("/", "")
        } catch (e: Exception) {
            ""
        }
    }
}
