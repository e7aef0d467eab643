package id.kompas.app.refactor.data.remote.dto.epaper

import id.kompas.app.refactor.data.remote.dto.shared.Category
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util3.ArticleCategoryHelper

/**
 * Moshi generates the adapter, and the JSON key "category" fills categories. Title, name and page
 * have no defaults, so JSON missing them does not parse; every other field falls back to null.
 */
@JsonClass(generateAdapter = true)
data class ResultItem (
    val edition: String? = null,
    val source: String? = null,
    val title: String,
    val type: String? = null,
    val content: List<Any?>? = null,
    val sponsors: List<Any?>? = null,
    val publishedDateGmt: String? = null,
    val id: Int? = null,
    val audio: String? = null,
    val keyword: String? = null,
    val headline: String? = null,
    val editors: List<EditorsItem?>? = null,
    val imageCounter: Int? = null,
    val bookmark: Boolean? = null,
    val external: Boolean? = null,
    val site: String? = null,
    val createdDate: String? = null,
    val postTag: List<PostTag?>? = null,
    val meta: Meta? = null,
    val articleByLine: String? = null,
    val modifiedDate: String? = null,
    val name: String,
    val isFreemium: Boolean? = null,
    val page: Int,
    val publishedDate: String? = null,
    @Json(name = "category") val categories: List<Category?>? = null,
    val excerpt: String? = null,
    val permalink: String? = null,
    val thumbnails: Thumbnails? = null,
    val status: String? = null,
) {
    // The categories combined with one built from the type, when a type is set.
    val derivedCategories = ArticleCategoryHelper.run { categories.appendNewItem {
        // derivedCategories is computed once, when the object is built, from the categories and
        // type given then; because it is declared in the body, equals and copy ignore it.
        if (type != null){
            // The type is used as both Category arguments, so a type of "news" gives
            // Category("news", "news").
            Category(type, type)
        }else{
            // With no type, null is passed on in place of a Category.
            null
        }
    } }
}
