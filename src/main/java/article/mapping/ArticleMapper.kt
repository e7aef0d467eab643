/*
 * Turns article categories, tags, byline and editors into tracker parameters with normalized
 * casing. fromResult and fromData adapt two source models into buildModel. buildModel gives each
 * field both as a list and as a " | "-joined string.
 */
package article.mapping

import analytics4.SetArticleTrackerParams
import app.article5.ArticleData
import id.kompas.app.service.model.cds.article.Result
import app.util3.StringHelper

object ArticleMapper {

    /**
     * Lowercases the value first and then passes it to StringHelper.capitalizeWords. A null input
     * gives an empty string.
     */
    @JvmStatic
    fun normalize(value: String?): String =
        value?.lowercase()?.let { StringHelper.capitalizeWords(it) }.orEmpty()

    fun buildModel(
        categories: List<String>,
        tags: List<String>?,
        author: String?,
        editors: List<String>?
    ): SetArticleTrackerParams {

        val normalizedCategories = categories.map { normalize(it) }
        val normalizedTags = tags.orEmpty().map { normalize(it) }
        val normalizedEditors = editors.orEmpty().map { normalize(it) }

        // The byline is split on commas and each part is trimmed, so "A, B" yields two entries
        // joined as "A | B". A null author gives an empty list and an empty author.
        val authorList = author
            ?.split(",")
            ?.map { normalize(it.trim()) }
            .orEmpty()

        return SetArticleTrackerParams(
            category = normalizedCategories.joinToString(" | "),
            categories = normalizedCategories,
            tag = normalizedTags.joinToString(" | "),
            tags = normalizedTags,
            author = authorList.joinToString(" | "),
            authors = authorList,
            editor = normalizedEditors.joinToString(" | "),
            editors = normalizedEditors
        )
    }

    /**
     * Null categories become an empty list and null names become empty strings. Null tags or
     * editors pass through as null and come out as empty lists.
     */
    fun fromResult(params: Result): SetArticleTrackerParams {
        return buildModel(
            categories = params.categories.orEmpty().map { it.name.orEmpty() },
            tags = params.postTag?.map { it.getName() },
            author = params.articleByLine,
            editors = params.editors?.map { it.name.orEmpty() }
        )
    }

    /**
     * No editors are taken from ArticleData, so editors is always empty and editor is an empty
     * string.
     */
    fun fromData(data: ArticleData): SetArticleTrackerParams {
        return buildModel(
            categories = data.category.map { it.name.orEmpty() },
            tags = data.postTag.map { it.getName() },
            author = data.articleByLine,
            editors = emptyList()
        )
    }
}
