/*
 * Holds a post tag's name and slug, each defaulting to empty.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTag(
    val name: String? = "",
    val slug: String? = "",
)
