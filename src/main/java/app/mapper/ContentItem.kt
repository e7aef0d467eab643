/*
 * Defines the content blocks an article body is built from, and maps each one to a BannerStyle.
 * Every block carries a type string, an itemId and a numeric itemType. When a caller omits itemId,
 * StringHelper.generateUniqueId() fills it in. Each block class writes its own equals, hashCode
 * and toString over all of its constructor properties, and itemId is among them. So two blocks
 * built from identical content with default ids compare unequal, and code that finds or diffs
 * blocks depends on keeping the same instance or passing an explicit id.
 */
package app.mapper

import androidx.compose.ui.text.style.TextAlign
import app.ui.BannerStyle
import app.util3.StringHelper

/**
 * Sealed, so the when in toElement must list every implementation; adding a block class without
 * adding a branch there stops the build instead of falling through silently.
 */
sealed interface ContentItem {

    /**
     * Carries the block kind as a string. toElement shows it for most blocks, and UnknownBlock
     * keeps it separate from its rawType.
     */
    val type: String
    /**
     * Takes part in every equals and hashCode below, so it acts as the identity of a block.
     */
    val itemId: String
    /**
     * Each class has its own default: Title 1, Publisher 2, Editor 3, Text 4, Rubric 5, UrlLink 6,
     * CaptionImage 7, Iframe 8, Separator 100, Unknown 1000. A constructor can override any of
     * these, so the value alone does not prove the class.
     */
    val itemType: Int

    /**
     * Returns one of three shapes. Seven block kinds pass their type string, RubricBlock and
     * SeparatorBlock pass an empty string, and UnknownBlock sets the named text argument instead.
     * For example, UnknownBlock(type = "quote", rawType = null, html = null) yields text "Unknown
     * (quote)".
     */
    fun toElement(): BannerStyle {
        return when (this) {
            is IframeBlock,
            is TextBlock,
            is CaptionImage,
            is UrlLinkBlock,
            is PublisherBlock,
            is EditorBlock,
            is TitleBlock
                -> BannerStyle(type)
            is RubricBlock,
            is SeparatorBlock
                 -> BannerStyle("")
            is UnknownBlock
                 -> BannerStyle(
                text = "Unknown ($type)",
            )
        }
    }

    /**
     * Plain paragraph block: html is required, plainText may be null, and align defaults to Start.
     */
    class TextBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 4,

        val align: TextAlign = TextAlign.Start,
        val html: String,
        val plainText: String?,
    ) : ContentItem {

        /**
         * Compares type, itemId, itemType, align, html and plainText in that order, returning
         * false at the first mismatch. A block with a different itemId is unequal even when all
         * the text matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (html != other.html) return false
            if (plainText != other.plainText) return false

            return true
        }

        /**
         * Folds the same six properties as equals, multiplying by 31 at each step; a null
         * plainText adds 0. Any property added to equals must be added here too, or equal blocks
         * could hash apart in sets and maps.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + html.hashCode()
            result = 31 * result + (plainText?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints plainText under the shorter label "plain".
         */
        override fun toString(): String {
            return "Text(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, html=$html, plain=$plainText)"
        }
    }

    /**
     * Holds raw embed markup only; unlike most blocks it has no align.
     */
    class IframeBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 8,

        val html: String,
    ) : ContentItem {

        /**
         * Checks the three shared properties, then html.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IframeBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false

            if (html != other.html) return false

            return true
        }

        /**
         * Mirrors equals over the same four properties.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType

            result = 31 * result + html.hashCode()
            return result
        }

        /**
         * Prints html in full, so log output grows with the size of the embed markup.
         */
        override fun toString(): String {
            return "Iframe(type=$type, itemId=$itemId, itemType=$itemType, html=$html)"
        }
    }

    /**
     * Link block: href and html are required, plainText is optional, and align defaults to Start.
     */
    class UrlLinkBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 6,

        val align: TextAlign = TextAlign.Start,
        val href: String,
        val html: String,
        val plainText: String?,
    ) : ContentItem {

        /**
         * Compares seven properties, with href checked before html and plainText.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlLinkBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (href != other.href) return false
            if (html != other.html) return false
            if (plainText != other.plainText) return false

            return true
        }

        /**
         * Uses the same seven properties and order as equals; a null plainText contributes 0.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + href.hashCode()
            result = 31 * result + html.hashCode()

            result = 31 * result + (plainText?.hashCode() ?: 0)
            return result
        }

        /**
         * Like TextBlock, prints plainText as "plain".
         */
        override fun toString(): String {
            return "UrlLink(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, href=$href, html=$html, plain=$plainText)"
        }
    }

    /**
     * Caption / credit image block.
     */
    class CaptionImage(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 7,

        val align: TextAlign = TextAlign.Start,
        val src: String,
        val alt: String?,
        val caption: String?,
        val photographer: String?,
        val credit: String?,
        val width: Int?,
        val height: Int?,
        ) : ContentItem {

        /**
         * Computed once when the block is built and never changed. A non-empty caption and a
         * non-empty credit give, for example, " Sunset " and "Staff " becoming "Sunset (Staff)". A
         * caption with a null or empty credit gives the trimmed caption alone. A null caption
         * gives "" even when a credit is present, so a credit is never shown without a caption.
         */
        val displayText: String = when {
            caption != null && caption.isNotEmpty()
                    && credit != null && credit.isNotEmpty() ->
                caption.trim() + " (" + credit.trim() + ")"

            caption != null -> caption.trim()
            else -> ""
        }

        /**
         * Compares all eleven constructor properties but not displayText, which is derived from
         * caption and credit and so cannot differ when they match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CaptionImage) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (src != other.src) return false
            if (alt != other.alt) return false
            if (caption != other.caption) return false
            if (photographer != other.photographer) return false
            if (credit != other.credit) return false
            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        /**
         * Nullable fields, including the Int width and height, contribute 0 when null. For
         * example, a block with width 640 and height null folds in 640.hashCode() and then 0.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + src.hashCode()
            result = 31 * result + (alt?.hashCode() ?: 0)
            result = 31 * result + (caption?.hashCode() ?: 0)

            result = 31 * result + (photographer?.hashCode() ?: 0)
            result = 31 * result + (credit?.hashCode() ?: 0)

            result = 31 * result + (width?.hashCode() ?: 0)
            result = 31 * result + (height?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists every stored property except the derived displayText.
         */
        override fun toString(): String {
            return "CaptionImage(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, src=$src, alt=$alt, caption=$caption, photographer=$photographer, credit=$credit, width=$width, height=$height)"
        }
    }

    /**
     * Byline block with author, editor list, markup and a publish date, all required.
     */
    class PublisherBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 2,

        val align: TextAlign = TextAlign.Start,
        val articleBy: String,
        val editors: List<String>,
        val html: String,
        val publishDate: String,
    ) : ContentItem {

        /**
         * The editors comparison uses List equality, so order matters: ["A", "B"] and ["B", "A"]
         * make blocks unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PublisherBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (articleBy != other.articleBy) return false
            if (editors != other.editors) return false
            if (html != other.html) return false
            if (publishDate != other.publishDate) return false

            return true
        }

        /**
         * editors.hashCode() depends on element order, which matches the ordered comparison in
         * equals.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + articleBy.hashCode()
            result = 31 * result + editors.hashCode()

            result = 31 * result + html.hashCode()
            result = 31 * result + publishDate.hashCode()
            return result
        }

        /**
         * Prints the editors list with its standard list formatting.
         */
        override fun toString(): String {
            return "Publisher(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, articleBy=$articleBy, editors=$editors, html=$html, publishDate=$publishDate)"
        }
    }


    /**
     * Heading block with markup and alignment only.
     */
    class TitleBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 1,

        val align: TextAlign = TextAlign.Start,
        val html: String,
        ) : ContentItem {

        /**
         * Compares the three shared properties plus align and html.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TitleBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (html != other.html) return false

            return true
        }

        /**
         * Folds the same five properties as equals, in the same order.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + html.hashCode()
            return result
        }

        /**
         * Prints under the label "Title" rather than the class name.
         */
        override fun toString(): String {
            return "Title(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, html=$html)"
        }
    }

    /**
     * Same shape as TitleBlock, but toElement passes an empty string for it instead of its type.
     */
    class RubricBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 5,

        val align: TextAlign = TextAlign.Start,
        val html: String,
        ) : ContentItem {

        /**
         * Compares five properties. Because the classes differ, a RubricBlock never equals a
         * TitleBlock with the same values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RubricBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (html != other.html) return false

            return true
        }

        /**
         * Uses the same five properties as equals.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + html.hashCode()
            return result
        }

        /**
         * Prints under the label "Rubric".
         */
        override fun toString(): String {
            return "Rubric(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, html=$html)"
        }
    }

    /**
     * Like PublisherBlock without articleBy.
     */
    class EditorBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 3,

        val align: TextAlign = TextAlign.Start,
        val editors: List<String>,
        val html: String,
        val publishDate: String,
        ) : ContentItem {

        /**
         * As with PublisherBlock, editors must match element by element and in the same order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EditorBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (editors != other.editors) return false
            if (html != other.html) return false
            if (publishDate != other.publishDate) return false

            return true
        }

        /**
         * Folds align, editors, html and publishDate after the three shared properties.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + editors.hashCode()
            result = 31 * result + html.hashCode()
            result = 31 * result + publishDate.hashCode()
            return result
        }

        /**
         * Prints under the label "Editor".
         */
        override fun toString(): String {
            return "Editor(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, editors=$editors, html=$html, publishDate=$publishDate)"
        }
    }

    /**
     * Has no content of its own; only the shared properties distinguish one separator from
     * another.
     */
    class SeparatorBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 100,
    ) : ContentItem {

        /**
         * Two separators are equal only when type, itemId and itemType all match. With default
         * ids, that means the same instance in practice.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeparatorBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false

            return true
        }

        /**
         * Uses only the three shared properties, matching equals.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            return result
        }

        /**
         * Prints under the label "Separator".
         */
        override fun toString(): String {
            return "Separator(type=$type, itemId=$itemId, itemType=$itemType)"
        }
    }

    /**
     * Fallback for unknown block types.
     */
    class UnknownBlock(
        override val type: String,
        override val itemId: String = StringHelper.generateUniqueId(),
        override val itemType: Int = 1000,

        val align: TextAlign = TextAlign.Start,
        val rawType: String?,
        val html: String?,
        ) : ContentItem {

        /**
         * rawType and html are nullable here, so two nulls compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnknownBlock) return false

            if (type != other.type) return false
            if (itemId != other.itemId) return false
            if (itemType != other.itemType) return false
            if (align != other.align) return false

            if (rawType != other.rawType) return false
            if (html != other.html) return false

            return true
        }

        /**
         * A null rawType or null html contributes 0 to the hash.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + itemId.hashCode()
            result = 31 * result + itemType
            result = 31 * result + align.hashCode()

            result = 31 * result + (rawType?.hashCode() ?: 0)
            result = 31 * result + (html?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints rawType beside type, so both values show when they differ.
         */
        override fun toString(): String {
            return "Unknown(type=$type, itemId=$itemId, itemType=$itemType, align=${
                align}, rawType=$rawType, html=$html)"
        }
    }

}
