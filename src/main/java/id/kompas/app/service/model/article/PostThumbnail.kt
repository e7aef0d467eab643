/*
 * Data class whose height must be supplied, while mime-type, permalink and width fall back to "-",
 * "-" and 0.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostThumbnail(
        val height: Int,
        @Json(name = "mime-type")
        val mimeType: String? = "-",
        val permalink: String? = "-",
        val width: Int? = 0
)
