package id.kompas.app.service.model.search

import com.squareup.moshi.JsonClass

/**
 * raw is required and read as a String.
 */
@JsonClass(generateAdapter = true)
data class PostAuthor(
    val raw: String
)
