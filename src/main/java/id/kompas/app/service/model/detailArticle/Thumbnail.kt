/*
 * Describes one image by height, width, MIME type and link, with defaults 0 and "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnail(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimetype: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
