/*
 * Describes a comment submission: author names, text, parent number, post name and timestamp, all
 * defaulted.
 */
package id.kompas.app.service.model.comment.post

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostCommentRequest(
    val firstname: String = "",
    val lastName: String = "",
    val comments: String = "",
    val parent: Int = 0,
    val postName: String = "",
    val timestamp: String = ""
)
