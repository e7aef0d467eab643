package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

/**
 * Every key is required and none may be JSON null.
 */
@JsonClass(generateAdapter = true)
data class MediumLarge(
    val height: Int,
    val mimeType: String,
    val permalink: String,
    val width: Int
)
