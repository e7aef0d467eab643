/*
 * Holds a height, width, MIME type and permalink, each nullable, defaulting to zero or empty
 * strings.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLarge(
    val height: Int? = 0,
    val mimeType: String? = "",
    val permalink: String? = "",
    val width: Int? = 0
)
