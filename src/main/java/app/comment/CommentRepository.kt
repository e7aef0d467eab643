/*
 * Declares suspend operations to load a post's comments and to post a new comment, each authorized
 * by a bearer token.
 */
package app.comment

import id.kompas.app.service.model.comment.get.Comment
import id.kompas.app.service.model.comment.post.PostCommentRequest
import id.kompas.app.service.model.comment.post.PostCommentResponse

interface CommentRepository {
    /**
     * The post name comes before the bearer here, unlike postComment.
     */
    suspend fun getComments(postName: String, bearer: String): List<Comment>

    suspend fun postComment(bearer: String, body: PostCommentRequest): PostCommentResponse

}
