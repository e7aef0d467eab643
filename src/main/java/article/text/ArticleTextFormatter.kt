/*
 * Flattens article tags and categories into pipe-terminated strings for both the service Result
 * and the detail entity.
 */
package article.text

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import id.kompas.app.service.model.cds.article.Result

object ArticleTextFormatter {

    /**
     * Every item is followed by "|", so tags A and B give "A|B|". Null or empty tags give "".
     */
    fun resultTagsToString(input: Result): String {
        var result = ""
        val postTags = input.postTag
        postTags?.forEach {
            result += "${it.getName()}|"
        }
        return result
    }

    /**
     * Joins category slugs, whereas the detail variant joins names.
     */
    fun resultCategoriesToString(input: Result): String {
        var result = ""
        val categories = input.categories
        categories?.forEach {
            result += "${it.slug}|"
        }
        return result
    }

    /**
     * A null element or a null name is written as "null|" by the string template.
     */
    fun detailTagsToString(input: DetailArticleEntities): String {
        var result = ""
        val tags = input.postTags
        if (!tags.isNullOrEmpty()) {
            tags.forEach { data ->
                result += "${data?.name}|"
            }
        }
        return result
    }

    /**
     * Joins category names, each followed by "|", and null entries appear as "null|".
     */
    fun detailCategoriesToString(input: DetailArticleEntities): String {
        var result = ""
        val categories = input.categories
        if (!categories.isNullOrEmpty()) {
            categories.forEach { data ->
                result += "${data?.name}|"
            }
        }
        return result
    }
}
