/*
 * Holds one comment's author names, text, guid and status; every field has a default.
 */
package id.kompas.app.service.model.comment.get

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Comment(
    val firstname: String = "",
    val lastname: String = "",
    val comments: String = "",
    val guid: String = "",
    val status: Boolean = false,
)
