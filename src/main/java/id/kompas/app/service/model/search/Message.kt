/*
 * Holds an optional text message that defaults to an empty string.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val message: String? = ""
)
