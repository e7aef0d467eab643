package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

/**
 * The "message" key is required and may not be JSON null.
 */
@JsonClass(generateAdapter = true)
data class Message(
    val message: String
)
