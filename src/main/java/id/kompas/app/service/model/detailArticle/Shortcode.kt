/*
 * Holds shortcode values: src, caption, credit and coverSrc (read from the JSON key cover_src),
 * plus Meta and Sizes. An absent string key gets "-", but an explicit JSON null stays null.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shortcode(
    val meta: Meta? = null,
    val sizes: Sizes? = null,
    val src: String? = "-",
    val caption: String? = "-",
    val credit: String? = "-",
    @Json(name = "cover_src") val coverSrc: String? = "-"
)
