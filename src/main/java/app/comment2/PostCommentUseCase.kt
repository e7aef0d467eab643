/*
 * Posts a comment by handing the bearer token and request body unchanged to the comment
 * repository, returning whatever it returns.
 */
package app.comment2

import app.comment.CommentRepository
import id.kompas.app.service.model.comment.post.PostCommentRequest

class PostCommentUseCase(private val repository: CommentRepository) {
    suspend fun postComment(
        bearer: String,
        params: PostCommentRequest
    ) = repository.postComment(bearer, params)
}
