package id.kompas.app.service.model.cds.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Category

/**
 * One search hit. Every key is optional and may be JSON null; an absent key leaves its field null.
 */
@JsonClass(generateAdapter = true)
data class Result(
    val articleByLine: String? = null,
    val audio: String? = null,
    @Json(name = "category")
    val categories: List<Category?>? = null,
    val content: List<Any?>? = null,
    val createdDate: String? = null,
    val edition: String? = null,
    val editors: Any? = null,
    val excerpt: String? = null,
    val headline: String? = null,
    val id: Int? = null,
    val imageCounter: Int? = null,
    val isFreemium: Boolean? = null,
    val keyword: String? = null,
    val meta: MetaX? = null,
    val modifiedDate: String? = null,
    val name: String? = null,
    val page: Int? = null,
    val permalink: String? = null,
    val postTag: List<PostTag?>? = null,
    val publishedDate: String? = null,
    val publishedDateGmt: String? = null,
    val site: String? = null,
    val source: String? = null,
    val status: String? = null,
    val thumbnails: Thumbnails? = null,
    val title: String? = null,
    val type: String? = null,
    val labels: List<String?>? = null
) {
    companion object {
        /**
         * A category slug as a reader sees it: "ekonomi-bisnis" gives "Ekonomi Bisnis"; a name
         * that is already a title stays as it is.
         */
        fun getDisplayCategoryName(category: String): String =
            category.split('-', '_').filter { it.isNotBlank() }
                .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
    }
}
