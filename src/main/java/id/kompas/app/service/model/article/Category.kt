/*
 * Article category with a name and a slug, each defaulting to "-" when absent.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    val name: String? = "-",
    val slug: String? = "-"
)
