/*
 * Holds a height, width, MIME type and permalink, all nullable, with zero or empty-string
 * defaults.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Medium(
    val height: Int? = 0,
    val mimeType: String? = "",
    val permalink: String? = "",
    val width: Int? = 0
)
