/*
 * Thin wrapper that passes a post name and bearer token straight to the comment repository.
 */
package app.comment2

import app.comment.CommentRepository

class GetCommentsUseCase(
    private val repository: CommentRepository
) {
    suspend fun getComments(postName:String, bearer:String) = repository.getComments(postName, bearer)
}
