/*
 * Carries meta, sizes and four strings; the strings default to "-", and only caption cannot be
 * null.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shortcode(
    val meta: Meta? = null,
    val sizes: Sizes? = null,
    val src: String? = "-",
    val caption: String = "-",
    val credit: String? = "-",
    @Json(name = "cover_src")
    val coverSrc: String? = "-"
)
