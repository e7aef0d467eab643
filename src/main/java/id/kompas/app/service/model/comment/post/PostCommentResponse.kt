/*
 * Holds a numeric code and message, defaulting to zero and empty.
 */
package id.kompas.app.service.model.comment.post

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostCommentResponse(
    val code: Int = 0,
    val message: String = ""
)
