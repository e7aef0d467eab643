/*
 * Turns article category lists from three sources (raw Category, headline DTO categories and
 * detail entities) into one type string, a display label and a render mode, plus small list and
 * string helpers. The headline and detail entry points first map their items onto Category and
 * then feed the same resolveArticleType, so one set of slug rules serves every source.
 * resolveArticleType may pass its chosen slug through normalizeKlinikFoto. The helpers keep no
 * state between calls.
 */
package app.util3

import app.detail.media.ArticleRenderType
import logging.Logger
import app.util.isDevFlagOff
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.refactor.data.remote.dto.shared.Category
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

object ArticleCategoryHelper {

    /**
     * The JvmName is needed because this function and the extension below would otherwise share
     * one JVM signature.
     */
    @JvmName("appendNewItemTo")
    fun <E> appendNewItem(list: List<E>?, newItemsBlock: () -> E?): List<E> = list.appendNewItem(newItemsBlock)

    /**
     * The block runs once, before the copy. The result is always a new list: a null receiver with
     * a null item gives an empty list, and a null item leaves the copy unchanged.
     */
    fun <E> List<E>?.appendNewItem(newItemsBlock: () -> E?): List<E> {
        val newItem = newItemsBlock.invoke()
        return mutableListOf<E>().apply {
            this@appendNewItem?.let { addAll(it) }
            newItem?.let { add(it) }
        }
    }

    /**
     * Four known slugs map to labels, compared ignoring case. Any other value, including null, is
     * returned unchanged.
     */
    fun toArticleTypeLabel(type: String?): String? {
        return when {
            type.equals("photo-article", ignoreCase = true) -> "Photo"
            type.equals("video-article", ignoreCase = true) -> "Video"
            type.equals("brief-article", ignoreCase = true) -> "Brief"
            type.equals("post-article", ignoreCase = true) -> "Standard"
            else -> type
        }
    }

    /**
     * Empty or null input yields "default". A category named exactly "Premium" wins over every
     * slug. Otherwise the first category whose slug is in the set below is used, and its original
     * casing is kept. For example, slugs [news, Video] give "Video".
     */
    fun resolveArticleType(categories: List<Category>?): String {
        // Logs the input only when isDevFlagOff() returns true.
        if (isDevFlagOff()) Logger.debug("toArticleType::category: $categories")

        return if (categories.isNullOrEmpty()) {
            "default"
        } else {
            categories.find { it.name == "Premium" }
                ?.name
                ?.takeIf { it.isNotBlank() }
                ?: run {
                    // Slugs are compared ignoring case. If nothing matches, the result falls back
                    // to "default".
                    categories.find { category ->
                        category.slug.equals("video-article", ignoreCase = true) ||
                            category.slug.equals("photo-article", ignoreCase = true) ||
                            category.slug.equals("video", ignoreCase = true) ||
                            category.slug.equals("foto-cerita", ignoreCase = true) ||
                            category.slug.equals("galeri-foto", ignoreCase = true) ||
                            category.slug.equals("klinik-foto-kompas", ignoreCase = true) ||
                            category.slug.equals("statis", ignoreCase = true) ||
                            category.slug.equals("videografik", ignoreCase = true) ||
                            category.slug.equals("interaktif", ignoreCase = true) ||
                            category.slug.equals("taja", ignoreCase = true)
                    }?.slug?.normalizeKlinikFoto() ?: "default"
                }
        }
    }

    fun resolveArticleTypeFromHeadline(categories: List<HeadlineDTO.Article.Category>): String {
        // Null display names and slugs become empty strings, so they can never match a special
        // slug.
        return resolveArticleType(categories.map { Category(it.displayName ?: "", it.slug ?: "") })
    }

    /**
     * Only the post and brief slugs render natively. Every other value, including null, falls
     * through to Webview.
     */
    fun toRenderType(type: String?): ArticleRenderType {
        return when {
            type.equals("post-article", ignoreCase = true) -> ArticleRenderType.Native
            type.equals("brief-article", ignoreCase = true) -> ArticleRenderType.Native
            type.equals("photo-article", ignoreCase = true) -> ArticleRenderType.Webview
            type.equals("video-article", ignoreCase = true) -> ArticleRenderType.Webview
            else -> ArticleRenderType.Webview
        }
    }

    fun toDisplayCategory(categories: List<Category>?): String {
        // Reads the first category's name, not its slug, and uses an empty string when there is
        // none, before labelling and formatting it.
        val articleType = categories?.firstOrNull()?.name.orEmpty()
        return StringFormatter.formatLabel(toArticleTypeLabel(articleType))
    }

    fun resolveEntityArticleType(categories: List<DetailArticleEntities.CategoryEntities>?): String {
        val converted = categories?.map { Category(it.name, it.slug) }
        return resolveArticleType(converted)
    }

    /**
     * Rewrites the clinic photo slug, ignoring case, to "foto-cerita". Null and all other values
     * pass through unchanged.
     */
    fun String?.normalizeKlinikFoto(): String? {
        return when {
            this != null && equals("klinik-foto-kompas", ignoreCase = true) -> "foto-cerita"
            else -> this
        }
    }

    /**
     * Works like joinToString with a separator; an empty list gives "".
     */
    fun List<String>.joinWith(with: String): String {
        return joinToString(with) { it }
    }

    @JvmName("joinWithOf") fun joinWith(list: List<String>, with: String): String = list.joinWith(with)

    // Pairs each selected value in [start, endInclusive] with its index; repeated values are
    // skipped unless allowDuplicate accepts them.
    fun <T, R> List<T>.distinctIndexedCustom(
        start: Int,
        endInclusive: Int,
        selector: (T) -> R,
        absoluteIndex: Boolean,
        allowDuplicate: (R) -> Boolean
    ): List<Pair<R, Int>> {
        // Both bounds are clamped to the list, so an out-of-range window shrinks rather than
        // throwing.
        if (isEmpty()) return emptyList()

        val startIndex = start.coerceAtLeast(0)
        val endIndex = endInclusive.coerceAtMost(lastIndex)

        if (startIndex > endIndex) return emptyList()

        // Only values rejected by allowDuplicate are recorded in seen, so allowed values never
        // block later ones. Example: [a,b,a,c] with start 1, end 10 and relative indices gives
        // (b,0),(a,1),(c,2).
        val seen = mutableSetOf<R>()
        val result = mutableListOf<Pair<R, Int>>()

        for (i in startIndex..endIndex) {
            val value = selector(this[i])
            // Relative indices count from the clamped start, not from the requested start.
            val adjustedIndex = if (absoluteIndex) i else i - startIndex

            if (allowDuplicate(value)) {
                result += value to adjustedIndex
            } else if (seen.add(value)) {
                result += value to adjustedIndex
            }
        }

        return result
    }
}
