/*
 * Wraps a message string that defaults to empty when its JSON key is absent.
 */
package id.kompas.app.service.model.resultBookmark

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val message: String? = ""
)
