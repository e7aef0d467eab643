/*
 * Holds the length, shortcode and type of a body part, with defaults 0, null and "-".
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaBody(
        val length: Int? = 0,
        val shortcode: Shortcode? = null,
        val type: String? = "-"
)
