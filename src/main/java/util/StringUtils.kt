package util

import android.net.Uri
import app.util3.StringHelper.joinEntityCategoryNames
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import java.util.Locale

/** String helpers of the hybrid article page: slugs, joined categories and the parts of its URL. */
object StringUtils {

    /** Sources whose pages keep the plain toolbar even when the article has audio. */
    private val excludedSources = setOf("epaper", "ebook")

    fun isExcludedSource(source: String?): Boolean =
        source != null && source.lowercase(Locale.ROOT) in excludedSources

    /** "Politik & Hukum" gives "politik-hukum". */
    fun toSlug(text: String): String =
        text.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-')

    fun joinCategoryNames(categories: List<DetailArticleEntities.CategoryEntities?>): String =
        categories.joinEntityCategoryNames()

    /** The path the detail API takes: the URL without host, query and leading slash. */
    fun toApiUrl(url: String): String = (Uri.parse(url).path ?: url).trim('/')

    /** The article's id is the last segment of its URL's path. */
    fun extractArticleId(url: String): String = UrlPathExtractor.extractPath(url).orEmpty()

    /** The URL without the query parameter [name]; other parameters keep their order. */
    fun String.removeParam(name: String): String {
        val uri = Uri.parse(this)
        if (uri.getQueryParameter(name) == null) return this
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != name }.forEach { key ->
            uri.getQueryParameters(key).forEach { builder.appendQueryParameter(key, it) }
        }
        return builder.build().toString()
    }
}
