/*
 * Holds an image's height, width, MIME type and permalink, each nullable with a default.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageInfo(
    val height: Any? = null,
    val mimeType: String? = "",
    val permalink: String? = "",
    val width: Any? = null
)
