/*
 * Holds a height, width, MIME type and permalink, with the JSON key "mime-type" filling mimetype
 * and omitted values defaulting to 0 or "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostThumbnailXX(
    val height: Int? =0,
    @Json(name = "mime-type")
    val mimetype: String? ="-",
    val permalink: String? ="-",
    val width: Int? =0
)
