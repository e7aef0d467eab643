package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

/**
 * The large image size of a thumbnail. Every key is optional and may be JSON null.
 */
@JsonClass(generateAdapter = true)
data class Large(
    val height: Int? = null,
    val mimeType: String? = null,
    val permalink: String? = null,
    val width: Int? = null
)
