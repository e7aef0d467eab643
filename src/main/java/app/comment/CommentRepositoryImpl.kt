/*
 * Implements the comment repository by forwarding each call directly to ApiNetwork, with no
 * caching, mapping or error handling, so network exceptions reach the caller.
 */
package app.comment

import id.kompas.app.service.model.comment.get.Comment
import id.kompas.app.service.model.comment.post.PostCommentRequest
import id.kompas.app.service.model.comment.post.PostCommentResponse
import id.kompas.app.service.network.ApiNetwork

class CommentRepositoryImpl(private val commentServices: ApiNetwork) : CommentRepository {

    /**
     * The interface takes the post name first, so the arguments are swapped on the way down.
     */
    override suspend fun getComments(postName: String, bearer: String): List<Comment> {
        // The network call takes the bearer token first
        val comment = commentServices.getComment(bearer, postName)
        return comment
    }

    /**
     * Passes the request body through unchanged and returns the response as received.
     */
    override suspend fun postComment(bearer: String, body: PostCommentRequest): PostCommentResponse {
        val result = commentServices.postComment(bearer, body)
        return result
    }

}
