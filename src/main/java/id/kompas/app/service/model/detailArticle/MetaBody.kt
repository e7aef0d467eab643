/*
 * Holds body metadata: type, length, an optional Shortcode, and an untyped detail that Moshi
 * decodes generically.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaBody(
    val detail: Any? = null,
    val length: Int? = 0,
    val shortcode: Shortcode? = null,
    val type: String? = "-"
)
