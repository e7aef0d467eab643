/*
 * Image variant with required height, width, MIME type and permalink; none of these properties is
 * nullable or has a default.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Large(
    val height: Int,
    val mimeType: String,
    val permalink: String,
    val width: Int
)
