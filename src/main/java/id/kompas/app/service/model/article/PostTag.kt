/*
 * Data class holding a tag's name and slug, each defaulting to "-".
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTag(
        val name: String? = "-",
        val slug: String? = "-"
)
