/*
 * A category's name and slug; each falls back to "-" when omitted.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    val name: String? = "-",
    val slug: String? = "-"
)
