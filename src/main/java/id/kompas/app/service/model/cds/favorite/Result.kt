/*
 * Holds one article entry read through Moshi. Absent string and list keys fall back to defaults,
 * such as "-" for source. featuredimage and thumbnails have no default, so they must be present.
 * isBookmark is the only mutable field. categoriesName is computed once from categories when the
 * object is built.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Category
import app.util3.StringHelper.extractCategoryTitles

@JsonClass(generateAdapter = true)
data class Result(
    val title: String = "",
    val slug: String = "",
    val permalink: String = "",
    val categories: List<Category> = arrayListOf(),
    val authors: List<Authors> = arrayListOf(),
    val featuredimage: FeaturedImage,
    var isBookmark: Boolean? = false,
    val body: String = "",
    val byline: String = "",
    val keyword: String = "",
    val publishedDate: String = "",
    val publishedDateGmt: String = "",
    val status: String = "",
    val thumbnails: Thumbnails,
    val labels: List<String> = emptyList(),
    val source: String = "-"
) {
    // Derived from categories; not part of equals, hashCode or toString
    val categoriesName: List<String> = categories.extractCategoryTitles()
}
